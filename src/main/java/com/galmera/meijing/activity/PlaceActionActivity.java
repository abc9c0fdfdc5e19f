/*
 * Lets the user set the switch state and target temperature of one device as a scene action, then
 * hands the edited device back to the caller. The device arrives as a serializable intent extra
 * and is preset to on and 25 degrees. An on/off dialog and a temperature wheel popup then change
 * it in place. The complete button returns it with result code 15 and closes the screen.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.galmera.meijing.model.SystemDevice;
import com.galmera.meijing.utils.MyUtils;

/**
 * 
 * @Description:时空中的动作
 */
public class PlaceActionActivity extends BaseActivity {
	private SystemDevice device;
	private TextView tOn;
	private TextView tTemp;
	/**
	 * Temperature picked on the wheel but not yet confirmed; it is copied into the device only
	 * when the popup's confirm button is pressed.
	 */
	private int chooseTemp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_action);
		goBack();
		setTitleName(R.string.scene_operate);
		TextView tfunc = (TextView) findViewById(R.id.text_function);
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.complete);
		findViewById(R.id.function).setOnClickListener(click);
		
		// Every later handler writes to this object, so the activity expects the caller to supply
		// a device extra.
		device = (SystemDevice) getIntent().getSerializableExtra("device");
		tOn= (TextView) findViewById(R.id.t_on);
		 tTemp= (TextView) findViewById(R.id.t_set);
		 tOn.setOnClickListener(click);
		 tTemp.setOnClickListener(click);
		 // Label and device start at the same 25 degrees, matching the wheel's default item.
		 tTemp.setText(String.format(getString(R.string.set_to), 25));
		 device.setTemp(25);
		 device.setSwitchOnOff(true);
	}
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.function:
				Intent intent = new Intent();
				intent.putExtra("device", device);
				// The caller reads the edited device from the "device" extra of this result.
				PlaceActionActivity.this.setResult(15, intent);
				PlaceActionActivity.this.finish();
				break;
			case R.id.t_on:
				showOnOffDialog();
				break;
			case R.id.t_set:
				showTempPopup();
				break;
			default:
				break;
			}			
		}
	};
	/**
	 * Each choice dismisses the dialog, updates the label and stores the switch state on the
	 * device; closing the dialog any other way leaves both unchanged.
	 */
	private void showOnOffDialog() {
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_device_onoff);
		dialog.findViewById(R.id.t_on).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tOn.setText(R.string.on);
				device.setSwitchOnOff(true);
			}
		});
		dialog.findViewById(R.id.t_off).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tOn.setText(R.string.off);
				device.setSwitchOnOff(false);
			}
		});		
	}
	private void showTempPopup() {
		final View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		// -1 by -1 fills the screen in both directions, and the true flag makes the popup
		// focusable so it receives input.
		final PopupWindow popup = new PopupWindow(view, -1, -1, true);

		// Cancel and a tap on the background both close the popup without writing chooseTemp to
		// the device.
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
		view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tTemp.setText(String.format(getString(R.string.set_to), chooseTemp));
				device.setTemp(chooseTemp);
				popup.dismiss();
			}
		});		
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
		WheelView weel = new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		final String [] temp = setTemp();
		weel.setAdapter(new ArrayWheelAdapter<>(temp, temp.length));
		weel.setCurrentItem(20);
		// item 20 shows 25 degrees; keep the selection in step with the wheel
		chooseTemp = 25;
		weel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView weelView, int oldValue, int newValue) {					
				// A wheel index maps to degrees by adding 5, e.g. index 0 is 5 and index 25 is 30,
				// matching the labels built by setTemp.
				chooseTemp = newValue + 5;
				
			}
		});
		linear.addView(weel);
	
		// Gravity 0 at offset 0,0 places the full-screen popup at the window origin; the content
		// then slides in with the from_bottom animation.
		popup.showAtLocation(view, 0, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext,R.anim.from_bottom);
		view.startAnimation(animation);		
	}
	/**
	 * Builds 26 labels for 5 through 30 degrees, each number followed by the temp_mark string.
	 */
	private String [] setTemp(){
		String []temp =  new String[26];
		for(int i = 0 ; i<temp.length;i++){
			temp[i] = (i+5) + getString(R.string.temp_mark);
		}
		return temp;
	}
}
