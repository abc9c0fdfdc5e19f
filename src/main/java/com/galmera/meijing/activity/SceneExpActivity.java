/*
 * Settings screen for one scene, identified by the id and name passed in the launching intent. It
 * fetches the scene's hour value with getHour and shows it in the time label. Each of the three
 * device rows opens SceneWormSetActivity with type 1, 2 or 3 plus the scene id. The time row opens
 * a bottom popup with a wheel of three HourSet choices, and confirming it posts setHour for the
 * chosen entry and updates the label.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.common.wheelview.ArrayWheelAdapter;
import com.galmera.common.wheelview.OnWheelChangedListener;
import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.HourSet;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 情景设置 */
public class SceneExpActivity extends BaseActivity {
	private TextView tTime;
	/**
	 * Scene id from the intent; it is sent with every request and forwarded to the device settings
	 * screens.
	 */
	private String qjid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_exp);
		init();
	}

	private void init() {
		goBack();
		String title = getIntent().getStringExtra("name");
		setTitleName(title + getString(R.string.set));
		qjid = getIntent().getStringExtra("id");
		tTime = (TextView) findViewById(R.id.t_time);
		findViewById(R.id.v_worm).setOnClickListener(click);
		findViewById(R.id.v_air_cond).setOnClickListener(click);
		findViewById(R.id.v_air_sys).setOnClickListener(click);
		findViewById(R.id.v_settime).setOnClickListener(click);
		getTimeSet();
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.v_worm:
				startActivity(new Intent(baseContext, SceneWormSetActivity.class).putExtra("type", "1").putExtra("id", qjid));
				break;
			case R.id.v_air_cond:
				startActivity(new Intent(baseContext, SceneWormSetActivity.class).putExtra("type", "2").putExtra("id", qjid));
				break;
			case R.id.v_air_sys:
				startActivity(new Intent(baseContext, SceneWormSetActivity.class).putExtra("type", "3").putExtra("id", qjid));
				break;
			case R.id.v_settime:
				showBackPopup();
				break;
			}
		}
	};
	/**
	 * Index of the wheel item last chosen, shared by the wheel listener and the popup's confirm
	 * button.
	 */
	private int tempposition = 0;

	/** 显示时间选择框 */
	private void showBackPopup() {
		// Reset because each popup builds a fresh wheel that starts at item 0; without it,
		// confirming without scrolling would reuse the previous popup's index.
		tempposition = 0;
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		// Full-screen and focusable, so the backdrop view covers the screen and a tap on it
		// dismisses the popup.
		final PopupWindow popup = new PopupWindow(view, android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT, true);
		view.findViewById(R.id.t_cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		view.findViewById(R.id.view_bac).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
		final WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		final HourSet[] t = new HourSet[] { new HourSet("1"), new HourSet("2"), new HourSet("3") };
		weel.setAdapter(new ArrayWheelAdapter<HourSet>(t, t.length));
		weel.setCurrentItem(0);
		weel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				tempposition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label is set right away, before the server answers, so it keeps the new
				// value even if setHour fails.
				timeSet(t[tempposition].getTime());
				tTime.setText(t[tempposition].getTime() + getString(R.string.hour));
				popup.dismiss();
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	private void getTimeSet() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("qjid", qjid);
		http.httpPost(false, 0, "getHour", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				try {
					JSONArray arr = new JSONArray(data.toString());
					if (arr != null) {
						// Only the first object is read. An empty array makes getJSONObject throw,
						// which is caught below and only printed.
						JSONObject obj = arr.getJSONObject(0);
						if (obj.has("hour")) {
							String our = obj.getString("hour");
							// A missing or empty hour leaves the label unchanged.
							if (our != null && !our.equals("")) {
								tTime.setText(our + getString(R.string.hour));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Failures are silent; the label keeps its layout text.
			@Override
			public void errorResult(String error) {

			}
		});
	}

	/**
	 * Sends the chosen hour together with this scene's id and the user's mid. Success only shows a
	 * toast, since the label was already updated.
	 */
	private void timeSet(String hour) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("hour", hour);
		params.put("qjid", qjid);
		http.httpPost(true, R.string.loading, "setHour", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
			}

			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

}
