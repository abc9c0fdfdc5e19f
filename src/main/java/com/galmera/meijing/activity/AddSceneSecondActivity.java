/*
 * Second step of scene creation: shows the image chosen in the first step, lets the user add one
 * device through ChooseDeviceActivity, then asks for a scene name and posts the scene to the
 * server. The adapter's data list is the shared state: the add button works only while it is
 * empty, save only while it is not, and addScene reads its first entry. After a successful save
 * this screen and the first step are both finished and the main screen's scene list is refreshed.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.MyDeviceAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.ChooseImage;
import com.galmera.meijing.model.SystemDevice;
import com.galmera.meijing.utils.MyUtils;

import net.tsz.afinal.http.AjaxParams;

public class AddSceneSecondActivity extends BaseActivity {

	private MyDeviceAdapter adapter;
	private ChooseImage image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_scene_second);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.add_scene);
		ImageView imgage = (ImageView) findViewById(R.id.image);
		// Reads the ChooseImage passed by AddSceneFirstActivity; its drawable fills the header and
		// its id is sent later as img.
		image = (ChooseImage) getIntent().getSerializableExtra("image");
		imgage.setImageResource(image.getImage());

		// The title bar's function text becomes a red Save button, handled by the same click
		// listener below.
		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.our_red));
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.save);

		findViewById(R.id.view_add).setOnClickListener(click);
		findViewById(R.id.function).setOnClickListener(click);
		findViewById(R.id.t_edit).setOnClickListener(click);

		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new MyDeviceAdapter(baseContext);
		listview.setAdapter(adapter);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_add:
				// Limits a scene to one device; a second add is refused with a toast.
				if (adapter.data.size() > 0) {
					showToast(R.string.added_scene);
					return;
				}
				// Request code 22; the picked device comes back through onActivityResult.
				startActivityForResult(new Intent(baseContext, ChooseDeviceActivity.class), 22);
				break;
			case R.id.function:
				if (adapter.data.size() == 0) {
					showToast(R.string.not_add_scene);
					return;
				}
				showSetNameDialog();
				break;
			case R.id.t_edit:
				adapter.edit(true);
				break;

			default:
				break;
			}
		}
	};

	// 设置场景名称
	private void showSetNameDialog() {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_reset_scene_name);
		final EditText eName = (EditText) dialog.findViewById(R.id.e_name);

		dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = eName.getText().toString();
				// An empty name leaves the dialog open with no message, so the user can retry or
				// cancel.
				if (name.equals("")) {
					return;
				}
				dialog.dismiss();
				addScene(name);
			}
		});
	}

	// 保存设置
	private void addScene(String name) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("cid", MyApplication.getUser_2().getCid());
		// Only entry 0 is sent, matching the one-device limit enforced by the add button.
		params.put("mac", adapter.data.get(0).getMac());// 每次只能加一条
		params.put("types", name);// 场景名称
		params.put("dis_temp", adapter.data.get(0).getTemp() + "");// 温度
		params.put("img", image.getImageId() + "");// 图片标识
		// istart carries the localized on or off string rather than a boolean.
		if (adapter.data.get(0).isSwitchOnOff()) {
			params.put("istart", getString(R.string.on));
		} else {
			params.put("istart", getString(R.string.off));// 是否开启
		}
		http.httpPost(true, R.string.loading, "AddCuserQJModel", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				showToast(R.string.add_success);
				// The main screen may already be gone, so the refresh is skipped when
				// getMainInstance returns null.
				if (MyApplication.getMainInstance() != null) {
					MyApplication.getMainInstance().refreshScene();
				}
				finish();
				// The first step is closed too, so back navigation does not return to image
				// selection after saving.
				if (AddSceneFirstActivity.instance != null) {
					AddSceneFirstActivity.instance.finish();
				}
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted; only result code 12 with a non-null intent appends the
		// returned device and redraws the list.
		if (resultCode == 12 && data != null) {
			SystemDevice device = (SystemDevice) data.getSerializableExtra("device");
			adapter.data.add(device);
			adapter.notifyDataSetChanged();
		}
	}
}
