/*
 * Shows four mode temperatures for the device named by the "mac" intent extra and lets the user
 * change each one. On start it posts "getWD" and fills the four rows from the first returned
 * record. Tapping a row opens a popup wheel with that mode's server field key and TextView;
 * confirming updates the row at once and posts only that key to "replaceDeviceInfo". The wheel's
 * chosen index is kept in the shared outPosition field, which is reset each time a popup opens. A
 * fifth row opens the program list for the same device.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galmera.meijing.model.HeatingTempControl;
import com.galmera.meijing.model.Temp;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class AirCondHightSetActivity extends BaseActivity {
    private String mac;
    /**
     * Holds the first record returned by getWD; it is only assigned and read inside that callback.
     */
    private HeatingTempControl tempControl;
    private TextView tModel1;
    private TextView tModel2;
    private TextView tModel3;
    private TextView tModel4;
    /**
     * Index into the current popup's Temp array, written by the wheel listener and read on
     * confirm; every popup shares this one field.
     */
    private int outPosition;
    private int jiePosition;
    /**
     * Suffix appended after every temperature number shown on screen.
     */
    private String tempMark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heating_high_set);
        init();
    }

    private void init() {
        goBack();
        setTitleName(R.string.high_temp_set);
        // Both requests below send this value under "mac".
        mac = getIntent().getStringExtra("mac");
        tempMark = getString(R.string.temp_mark);
        findViewById(R.id.view_model_1).setOnClickListener(click);
        findViewById(R.id.view_model_2).setOnClickListener(click);
        findViewById(R.id.view_model_3).setOnClickListener(click);
        findViewById(R.id.view_model_4).setOnClickListener(click);
        findViewById(R.id.view_program).setOnClickListener(click);
        tModel1 = (TextView) findViewById(R.id.t_model_1);
        tModel2 = (TextView) findViewById(R.id.t_model_2);
        tModel3 = (TextView) findViewById(R.id.t_model_3);
        tModel4 = (TextView) findViewById(R.id.t_model_4);
        // Called last because its callback writes to the four TextViews found just above.
        getTemp();
    }

    private void getTemp() {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("mac", mac);
        params.put("accesstoken", MyApplication.getToken());
        // The first two arguments are false and 0, where resetModelTemp passes true and a loading
        // string.
        http.httpPost(false, 0, "getWD", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                // The response is cast to a JSONArray and only its first element is used; an empty
                // list leaves the layout's text in place.
                List<HeatingTempControl> list = GsonTools.getList((JSONArray) data, HeatingTempControl.class);
                if (list.size() > 0) {
                    tempControl = list.get(0);
                    tModel1.setText(tempControl.getBzmswd() + tempMark);
                    tModel2.setText(tempControl.getSsmswd() + tempMark);
                    tModel3.setText(tempControl.getJhmswd() + tempMark);
                    tModel4.setText(tempControl.getJlmswd() + tempMark);
                }
            }

            @Override
            public void errorResult(String error) {
                // Failures are only logged, so the rows keep whatever text they had.
                Log.e("bb,", error);
            }
        });
    }

    /**
     * 重置模式温度
     */
    private void resetModelTemp(String modeId, String temp) {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        // The mode key itself is the parameter name, so each request carries one field, for
        // example "bzmswd" with "c20".
        params.put(modeId, temp);
        params.put("accesstoken", MyApplication.getToken());
        params.put("mac", mac);
        http.httpPost(true, R.string.loading, "replaceDeviceInfo", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                showToast(R.string.set_success);
                // Refreshes the temperatures shown on the heating device screen, if one is open
                // (nothing opens this screen from there), once the server accepts the change.
                if (HeatingDeviceActivity.instance != null) HeatingDeviceActivity.instance.regetTemp();
            }

            @Override
            public void errorResult(String error) {
                showToast(error);
            }
        });
    }

    /**
     * Maps each mode row to its server field key and TextView; the four keys match the getters
     * read in getTemp.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_program:
                    startActivity(new Intent(baseContext,AirCondProgramListActivity.class).putExtra("mac",mac));
                    break;
                case R.id.view_model_1:
                    showModelTemp("bzmswd",tModel1);
                    break;
                case R.id.view_model_2:
                    showModelTemp("ssmswd",tModel2);
                    break;
                case R.id.view_model_3:
                    showModelTemp("jhmswd",tModel3);
                    break;
                case R.id.view_model_4:
                    showModelTemp("jlmswd",tModel4);
                    break;
            }
        }
    };

    /**
     * 获取模式设置的温度范围
     */
    private Temp[] getModelTemp() {
        // Builds 26 entries where index i holds i + 5, giving 5 through 30; index 15 therefore
        // holds 20.
        Temp[] temp = new Temp[26];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = new Temp(i + 5);
        }
        return temp;
    }

    /**
     * 显示模式温度
     */
    private void showModelTemp(final String key,final TextView tShow) {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        // Full-screen popup; both the cancel text and the background view dismiss it.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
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
        // Kept in a final local so the confirm listener reads the same array the wheel shows.
        final Temp[] t = getModelTemp();
        weel.setAdapter(new ArrayWheelAdapter<Temp>(t, t.length));
        weel.setCurrentItem(15);
        // keep the selection in step with the wheel's initial item
        outPosition = 15;
        weel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                outPosition = newValue;
            }
        });
        view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row changes before the server answers, and an error only shows a toast, so
                // the row is not reverted on failure.
                tShow.setText(t[outPosition].getTemp() + tempMark);
                // The temperature is turned into a string, any "c" is stripped, and one "c" is
                // prefixed; with the default index 15 this sends "c20".
                resetModelTemp(key,"c"+(t[outPosition].getTemp() + "").replace("c",""));
                popup.dismiss();
            }
        });
        linear.addView(weel);
        // The popup is placed at 0,0 with no gravity, using its own content view as the anchor
        // passed to showAtLocation.
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }

}
