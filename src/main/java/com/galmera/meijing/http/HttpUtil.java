/*
 * Sends form requests through one FinalHttp client and reports each outcome to a RequestCallBack,
 * optionally showing a progress dialog while the request runs. Every request method builds its own
 * AjaxCallBack. Its onStart shows the dialog when asked, and its onFailure and onSuccess both
 * dismiss the dialog before calling back. httpPost and post pass successful bodies through
 * handleInfo, which unwraps a JSON envelope, while httpGet and httpPostFromUrl hand the raw body
 * straight to successResult. The dialog and context fields are shared by every request made
 * through one instance.
 */
package com.galmera.meijing.http;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.utils.MyUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class HttpUtil {

	private FinalHttp http;

	/**
	 * showDialog creates this lazily and then reuses it. Any request's completion dismisses it
	 * whenever it exists, whether or not that request asked for it.
	 */
	private Dialog dialog;
	private Context context;

	/**
	 * Keys and expected status value read by handleInfo. The data key is looked up with the exact
	 * spelling "reslut".
	 */
	public static final String SUCCESS_CODE = "true";
	public static final String STATUS = "status";
	public static final String MSG = "messages";
	public static final String DATA = "reslut";

	public HttpUtil(Context context) {
		this.context = context;
		http = new FinalHttp();
		// 25000 is handed to FinalHttp as the timeout for every request made through this client.
		http.configTimeout(25000);
	}

	/**
	 * msg is a string resource id, passed to TextView.setText(int), and nothing is shown when
	 * context is null. The progress_dialog layout must contain a TextView with id mess, or
	 * findViewById returns null and setText throws.
	 */
	public void showDialog(int msg) {
		if(context != null) {
			if (dialog == null)
				dialog = new Dialog(context);
			MyUtils.showMyDialog(dialog, R.layout.progress_dialog);
			TextView mess = (TextView) dialog.findViewById(R.id.mess);
			mess.setText(msg);
		}
	}

	/**
	 * Prefixes url with the fixed API base, so callers pass only the endpoint path. The reply body
	 * then goes through handleInfo.
	 */
	public void httpPost(final boolean isShowDialog, final int dialogMessage,
						 String url, AjaxParams params, final RequestCallBack callBack) {
		http.post("http://app.example:2018/mjapi/" + url, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						if (isShowDialog) {
							showDialog(dialogMessage);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
										   String strMsg) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// A null or empty failure message falls back to the net_error string, so
						// errorResult gets readable text on this path.
						if (strMsg == null || strMsg.equals("")) {
							callBack.errorResult(context
									.getString(R.string.net_error));
						} else {
							callBack.errorResult(strMsg);
						}
					}

					@Override
					public void onSuccess(Object t) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// A null body is reported as a network error rather than passed on.
						if (t != null) {
							handleInfo(t, callBack);
						} else {
							callBack.errorResult(context
									.getString(R.string.net_error));
						}
					}
				});
	}

	/**
	 * Same flow as httpPost, except that url is used as given, so it must be a complete address.
	 */
	public void post(final boolean isShowDialog, final int dialogMessage,
						 String url, AjaxParams params, final RequestCallBack callBack) {
		http.post(url, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						if (isShowDialog) {
							showDialog(dialogMessage);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
										   String strMsg) {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (strMsg == null || strMsg.equals("")) {
							callBack.errorResult(context
									.getString(R.string.net_error));
						} else {
							callBack.errorResult(strMsg);
						}
					}

					@Override
					public void onSuccess(Object t) {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (t != null) {
							handleInfo(t, callBack);
						} else {
							callBack.errorResult(context
									.getString(R.string.net_error));
						}
					}
				});
	}


	/**
	 * GET variant that skips handleInfo. The raw body goes straight to successResult, and callers
	 * parse any envelope themselves.
	 */
	public void httpGet(final boolean isShowDialog, final int dialogMessage,
						String url, AjaxParams params, final RequestCallBack callBack) {
		http.get(url, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						if (isShowDialog) {
							showDialog(dialogMessage);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
										   String strMsg) {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (strMsg == null || strMsg.equals("")) {
							callBack.errorResult(context
									.getString(R.string.net_error));
						} else {
							callBack.errorResult(strMsg);
						}
					}

					@Override
					public void onSuccess(Object t) {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (t != null) {
							callBack.successResult(t);
						} else {
							callBack.errorResult(context
									.getString(R.string.net_error));
						}
					}
				});
	}

	/**
	 * Parses result.toString() as JSON and calls exactly one of successResult or errorResult. For
	 * example, {"status":"true","reslut":[1]} gives successResult with the array,
	 * {"status":"false","messages":"busy"} gives errorResult("busy"), and a body without status
	 * gives the return_iofo_error string. Android's getString coerces values, so a boolean true
	 * status also matches.
	 */
	public void handleInfo(Object result, RequestCallBack callBack) {
		Object data = null;
		String error;
		try {
			JSONObject js = new JSONObject(result.toString());
			if (js.has(STATUS)) {
				if (js.getString(STATUS).equals(SUCCESS_CODE)) {
					// A missing data or messages key throws JSONException, and the catch turns it
					// into the resolve_error string.
					data = js.get(DATA);
					error = null;
				} else {
					error = js.getString(MSG);
				}
			} else {
				error = context
						.getString(R.string.return_iofo_error);
			}
		} catch (Exception e) {
			error = context
					.getString(R.string.resolve_error);
			e.printStackTrace();
		}
		// error is null only when the status matched, so that is the sole path to successResult.
		if (error == null) {
			callBack.successResult(data);
		} else {
			callBack.errorResult(error);
		}
	}

	/**
	 * Posts to a complete url like post, but like httpGet it delivers the unparsed body to
	 * successResult.
	 */
	public void httpPostFromUrl(final boolean isShowDialog,
								final int dialogMessage, String url, AjaxParams params,
								final RequestCallBack callBack) {
		http.post(url, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						if (isShowDialog) {
							showDialog(dialogMessage);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
										   String strMsg) {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (strMsg == null || strMsg.equals("")) {
							callBack.errorResult(context
									.getString(R.string.net_error));
						} else {
							callBack.errorResult(strMsg);
						}

					}

					@Override
					public void onSuccess(Object t) {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (t != null) {
							callBack.successResult(t);
						} else {
							callBack.errorResult(context
									.getString(R.string.net_error));
						}
					}
				});
	}
}
