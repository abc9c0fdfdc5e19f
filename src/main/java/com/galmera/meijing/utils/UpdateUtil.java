/*
 * Checks for an app update. getApplist posts the access token, takes the first entry of the
 * returned JSON array and compares its version with the installed versionName. When the server's
 * version is newer, a dialog shows the version and optional notes; confirm passes the url to
 * InstallApkUtil.downLoand under a fixed file name, while cancel only closes the dialog. Parse
 * errors in the reply are printed and otherwise ignored, and request errors are ignored.
 */
package com.galmera.meijing.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检查新版本: getApplist 返回 [{version, url, content}], 服务器版本较新时弹框, 确定后下载安装
 */
public class UpdateUtil {

	private static final String APK_NAME = "meijing.apk";

	private Context context;

	public UpdateUtil(Context context) {
		this.context = context;
	}

	public void getApplist() {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		http.httpPost(false, R.string.loading, "getApplist", params, new RequestCallBack() {

			@Override
			public void successResult(Object result) {
				try {
					// An empty array or a missing version or url key throws here and goes to the
					// catch, so no dialog appears.
					JSONObject app = ((JSONArray) result).getJSONObject(0);
					String version = app.getString("version");
					String url = app.getString("url");
					if (isNewer(version, MyUtils.getVersionName(context))) {
						// optString gives "" when content is absent, which showUpdate treats as no
						// notes.
						showUpdate(version, url, app.optString("content"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void errorResult(String err) {
			}
		});
	}

	private void showUpdate(String version, final String url, String content) {
		final Dialog dialog = new Dialog(context);
		MyUtils.showMyDialog(dialog, R.layout.dialog_normal_update);
		TextView tContent = (TextView) dialog.findViewById(R.id.t_content);
		String text = context.getString(R.string.check_new_version) + " " + version;
		// Without notes the text is the prompt and the version on one line; with notes they follow
		// after a newline.
		if (content != null && !content.equals("")) {
			text = text + "\n" + content;
		}
		tContent.setText(text);
		dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				InstallApkUtil.downLoand(context, url, APK_NAME);
			}
		});
	}

	/**
	 * 按 "." 分段逐段比较数字, serverVersion 较新时返回 true
	 */
	private static boolean isNewer(String serverVersion, String localVersion) {
		// With no local version, any server version counts as newer.
		if (localVersion == null) {
			return true;
		}
		String[] s = serverVersion.trim().split("\\.");
		String[] l = localVersion.trim().split("\\.");
		// The shorter version is padded with 0, so "1.2" and "1.2.0" are equal and return false.
		// Parts compare as numbers, so "1.10" beats "1.9" because 10 > 9.
		for (int i = 0; i < Math.max(s.length, l.length); i++) {
			int a = i < s.length ? toInt(s[i]) : 0;
			int b = i < l.length ? toInt(l[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		// Equal in every part means the server version is not newer.
		return false;
	}

	private static int toInt(String part) {
		// Keeps only a part's leading digits: "3beta" gives 3, "12-rc1" gives 12, and "rc" becomes
		// "" and so 0.
		String digits = part.replaceAll("[^0-9].*$", "");
		return digits.equals("") ? 0 : Integer.parseInt(digits);
	}
}
