/*
 * Shows the signed-in user's display name and device count on a personal-center screen, and routes
 * taps on its menu entries to other activities or to logout. The view is inflated in onCreateView
 * but wired only in onActivityCreated, where init attaches one shared click listener and fills the
 * two labels through setData. setData reads the current user and device list from MyApplication at
 * call time, so it can be called again from outside to refresh the labels after that shared state
 * changes.
 */
package com.galmera.meijing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galmera.meijing.R;
import com.galmera.meijing.activity.AddressSetActivity;
import com.galmera.meijing.activity.FamilyActivity;
import com.galmera.meijing.activity.LoginActivity;
import com.galmera.meijing.activity.MessageActivity;
import com.galmera.meijing.activity.MyDeviceActivity;
import com.galmera.meijing.activity.MyRoomActivity;
import com.galmera.meijing.activity.PersonalInfoActivity;
import com.galmera.meijing.activity.PhoneActivity;
import com.galmera.meijing.activity.ResetPassActivity;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.User;
import com.galmera.meijing.service.LocationService;
import com.galmera.meijing.utils.SharedPreUtil;

public class PersonalCenterFragment extends BaseFragment {

	private TextView tName, tNum;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent and attachToRoot false, so no container layout params are
		// applied to the root view.
		View view = inflater.inflate(R.layout.fragment_personal_center, null,
				false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView returns the view built in onCreateView, which already exists at this point in
		// the lifecycle.
		View view = getView();

		init(view);
		
		
	}

	private void init(View view) {

		view.findViewById(R.id.view_device).setOnClickListener(click);
		view.findViewById(R.id.view_family).setOnClickListener(click);
		view.findViewById(R.id.view_phone).setOnClickListener(click);
		view.findViewById(R.id.view_pass).setOnClickListener(click);
		view.findViewById(R.id.view_info).setOnClickListener(click);
		view.findViewById(R.id.t_out).setOnClickListener(click);

		view.findViewById(R.id.message).setOnClickListener(click);

		view.findViewById(R.id.view_home_place).setOnClickListener(click);
		view.findViewById(R.id.view_my_room).setOnClickListener(click);
		// tName and tNum are kept as fields because the public setData writes them each time it
		// runs, so setData must not be called before init has set them.
		tName = (TextView) view.findViewById(R.id.t_name);
		tNum = (TextView) view.findViewById(R.id.t_device_num);

		setData();
	}

	/**
	 * The name label prefers getLc and falls back to getUsername when getLc is null or empty; for
	 * example, a getLc of "" shows the username.
	 */
	public void setData() {
		if (MyApplication.getUser_2().getLc() != null && !MyApplication.getUser_2().getLc().equals("")) {
			tName.setText(MyApplication.getUser_2().getLc());
		} else {
			tName.setText(MyApplication.getUser_2().getUsername());
		}
		
		// A null device list is shown as a count of zero, so the label reads "0" followed by the
		// device_num text; a list of 3 devices gives "3" followed by that text.
		if (MyApplication.getMainInstance().getDiviceList()!=null) {
			tNum.setText(new StringBuilder(String.valueOf(MyApplication.getMainInstance().getDiviceList().size()))
					.append(getString(R.string.device_num)).toString());
		}else {
			tNum.setText(new StringBuilder(String.valueOf(0))
					.append(getString(R.string.device_num)).toString());
		}
	}
	
	/**
	 * One listener serves every clickable item and branches on the view id; any other id falls to
	 * default and does nothing.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_device:
				startActivity(new Intent(baseContext, MyDeviceActivity.class));
				break;

			case R.id.view_family:
				startActivity(new Intent(baseContext, FamilyActivity.class));
				break;
			case R.id.view_phone:

				startActivity(new Intent(baseContext, PhoneActivity.class));

				break;
			// Address setting opens only when three checks pass in order: the manager flag is the
			// string "true", a location exists, and its latitude passes the permission check; each
			// failure shows its own toast.
			case R.id.view_home_place:
				//判断权限
				if (MyApplication.getUser_2().getIsmanager().equals("true")) {
					//判断定位信息有没有
					if (MyApplication.getMainInstance().getLocation()==null) {
						showToast(R.string.no_location);
					}else {//判断定位权限有没有
						// String.valueOf(Double.MIN_VALUE) is "4.9E-324", so a latitude equal to
						// exactly that value is treated as missing location permission.
						if (String.valueOf(MyApplication.getMainInstance().getLocation().getLatitude()).equals("4.9E-324")) {
							showToast(R.string.no_location_permission);
						}else {
							startActivity(new Intent(baseContext, AddressSetActivity.class));
						}
						
					}
					
				}else {
					showToast(R.string.not_manager);
				}
				break;
			case R.id.view_my_room:
				startActivity(new Intent(baseContext, MyRoomActivity.class));
				break;
			case R.id.view_pass:
				startActivity(new Intent(baseContext, ResetPassActivity.class));
				break;
			case R.id.view_info:

				startActivity(new Intent(baseContext,
						PersonalInfoActivity.class));

				break;
			case R.id.t_out:
				// 退出登录
				MyApplication.getDb().deleteAll(User.class);
				// After the stored User rows are deleted, the in-memory user is cleared and both
				// "type" and "location_type" are saved as 99 before push is stopped.
				MyApplication.setUser(null);
				SharedPreUtil.saveInt(baseContext, "type", 99);
				SharedPreUtil.saveInt(baseContext, "location_type", 99);
				JPushInterface.stopPush(baseContext);

				// The login screen is started before LocationService is stopped and the main
				// activity is finished.
				startActivity(new Intent(baseContext, LoginActivity.class));
				Intent intent = new Intent(baseContext,LocationService.class);
				getActivity().stopService(intent);
				MyApplication.getMainInstance().finish();
				break;
			case R.id.message:
				startActivity(new Intent(baseContext, MessageActivity.class));
				break;
			default:
				break;
			}
		}
	};
	
	

}
