/*
 * Manages the user's family group. It lists members from getCYlist, lets a manager delete a member
 * through a long press and a confirmation dialog, and sends an invitation to a phone number typed
 * into a popup that slides in from the bottom. A delete calls delCY and then reloads the list
 * through getFamily; an invitation calls getMyNewCode. Each request sends the access token, and
 * the member list, delete and invite requests also send the user's mid from MyApplication.
 */
package com.galmera.meijing.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmera.common.utils.StringUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.MyFamilyAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.MyFamlily;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 功能：家庭组
 * 
 * */

public class FamilyActivity extends BaseActivity {

	private MyFamilyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family);

		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.family);
		findViewById(R.id.t_invaite_family).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showInvitePopup();
			}
		});

		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new MyFamilyAdapter(baseContext);
		listview.setAdapter(adapter);
		listview.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 never opens the delete dialog, and other rows open it only when the user's
				// ismanager value is the string "true"; returning true consumes the long press in
				// every case.
				if (position != 0) {
					if (MyApplication.getUser_2().getIsmanager().equals("true")) {
						MyFamlily f = (MyFamlily) adapter.getItem(position);
						// The member is deleted by its cid, not by its list position.
						showDleteDialog(f.getCid());
					}
				}
				return true;
			}
		});
		getFamily();
	}

	@SuppressLint("InflateParams")
	private void showDleteDialog(final String cid) {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_delete_family);
		// The cancel and confirm views are looked up on the dialog after showMyDialog has been
		// given the layout.
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the request starts, so the confirmation is not shown
				// again while the delete runs.
				dialog.dismiss();
				delete(cid);
			}
		});
	}

	private void delete(String cid) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("cid", cid);
		http.httpPost(true, R.string.loading, "delCY", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				showToast(R.string.delete_success);
				// Reloads the member list after a successful delete.
				getFamily();
			}

			@Override
			public void errorResult(String error) {
				// Shows the error text passed back by the request.
				showToast(error);
			}
		});
	}

	// 获取成员
	private void getFamily() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(true, R.string.loading, "getCYlist", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				List<MyFamlily> list = GsonTools.getList((JSONArray) data, MyFamlily.class);
				// A null or empty list leaves the adapter unchanged, and errorResult ignores
				// failures.
				if (list != null && list.size() > 0) {
					adapter.addFirst(list);
				}
			}

			@Override
			public void errorResult(String error) {
			}
		});
	}

	@SuppressLint("InflateParams")
	private void showInvitePopup() {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_invite, null);
		final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// Adjust-resize lets the window shrink when the keyboard opens, so the phone field is not
		// covered.
		popup.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		final EditText ePhone = (EditText) view.findViewById(R.id.e_phone);

		view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pNum = ePhone.getText().toString();
				// An empty field and an invalid number show different toasts; in both cases the
				// popup stays open so the number can be corrected.
				if (pNum.equals("")) {
					showToast(R.string.input_phone_please);
				} else {
					// The number is checked with StringUtil.isMobilePhone before the popup closes
					// and the invitation is sent.
					if (StringUtil.isMobilePhone(pNum)) {
						popup.dismiss();
						sendInvite(pNum);
					} else {
						showToast(R.string.input_wright_phone);
					}
				}
			}
		});
		// The popup is drawn at the top-left corner and covers the screen, and its content slides
		// in with the from_bottom animation.
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	private void sendInvite(String phone) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("phone", phone);
		http.httpPost(true, R.string.loading, "getMyNewCode", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				// The server's error message is shown on failure.
				showToast(R.string.send_success);
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

}
