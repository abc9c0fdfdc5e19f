/*
 * Loads, edits and saves a one-key setting for one of three device kinds, chosen by the "type"
 * intent extra. init sets the title and visible rows for that type, then getSet posts
 * getOnekeyComfort with the matching dev_type, keeps the first returned OnekeyData in modle, and
 * setView turns its fan, commandcode and commandvalue into the tTemp and tModle labels. Tapping
 * the temperature or mode row opens one of four wheel popups. All of them share tempposition and
 * write the confirmed choice into a label and into modle. save posts modle's fields through
 * setOnekeyComfort and closes the screen on success, so the popups and save rely on getSet having
 * answered first.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.galmera.meijing.model.OnekeyData;
import com.galmera.meijing.model.Temp;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 一键设置
 * 
 * 
 */
public class OneKeySetActivity extends BaseActivity {
    private TextView  tSwitch, tTemp, tModle, tTempSpeed;
    /**
     * Stays null until getOnekeyComfort answers; an empty result or a failed request replaces it
     * with a blank OnekeyData so the pickers have an object to write into.
     */
    private OnekeyData modle;
    /**
     * Read from the "type" extra in init and compared with equals everywhere, so the extra must be
     * present. "1" and "2" have their own branches and every other value takes the else branches,
     * though click and setView test for "3" explicitly.
     */
    private String     type;
    /**
     * Suffix appended after every numeric temperature shown in tTemp, both from the server value
     * and from the temperature wheel.
     */
    private String     tempMark;
    /**
     * The mode row: hidden for type "1", visible for every other type.
     */
    private View       vSHow;
    
    /**
     * The temperature row opens the fan-speed wheel for type "3" and the temperature wheel
     * otherwise. The mode row opens the six-entry mode wheel for type "2" and the two-entry wheel
     * otherwise.
     */
    private OnClickListener click = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.function:
                    // 保存
                    save();
                    break;
                case R.id.v_temp:
                    if (type.equals("3")) {
                        showSpeed();
                    }
                    else {
                        showBackPopup();
                    }
                    break;
                case R.id.v_modle:
                    if (type.equals("2")) {
                        showAirCondPopup();
                    }
                    else {
                        showWormModle();
                    }
                    break;
                
                default:
                    break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_set);
        init();
        
    }
    
    private void init() {
        goBack();
        setTitleName(R.string.one_key_set);
        tempMark = getString(R.string.temp_mark);
        type = getIntent().getStringExtra("type");
        vSHow = findViewById(R.id.v_show_modle);
        tTempSpeed = (TextView) findViewById(R.id.t_temp_speed);
        if (type.equals("1")) {
            setTitleName(R.string.worm);
            vSHow.setVisibility(View.GONE);
        }
        else if (type.equals("2")) {
            setTitleName(R.string.air_onditioning);
            vSHow.setVisibility(View.VISIBLE);
        }
        else {
            setTitleName(R.string.air_system);
            vSHow.setVisibility(View.VISIBLE);
            // For the else type, tTemp shows a fan speed rather than a temperature (see setView
            // and showSpeed), so the row label is switched to match.
            tTempSpeed.setText(R.string.wind_speed);
        }
        
        tSwitch = (TextView) findViewById(R.id.t_switch);
        tTemp = (TextView) findViewById(R.id.t_temp);
        tModle = (TextView) findViewById(R.id.t_modle);
        findViewById(R.id.v_temp).setOnClickListener(click);
        findViewById(R.id.v_modle).setOnClickListener(click);
        
        TextView tfunc = (TextView) findViewById(R.id.text_function);
        tfunc.setTextColor(getResources().getColor(R.color.our_red));
        tfunc.setVisibility(View.VISIBLE);
        tfunc.setText(R.string.save);
        findViewById(R.id.function).setOnClickListener(click);
        // Called last because its callback runs setView, which writes into tTemp and tModle and
        // needs them already found.
        getSet();
    }
    
    /* 保存 */
    private void save() {
        // For type "2", only commandcode "1" or "2" needs a temperature. "--" is the placeholder
        // that setView and showAirCondPopup put in tTemp for modes without one, so seeing it means
        // none was chosen.
        if (type.equals("2") && ("1".equals(modle.getCommandcode()) || "2".equals(modle.getCommandcode()))) {
            if (tTemp.getText().toString().equals("--")) {
                showToast(R.string.choose_temp);
                return;
            }
        } 
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("mid", MyApplication.getUser_2().getMid());
        params.put("accesstoken", MyApplication.getToken());
        // Each type maps to a fixed dev_type, and getSet uses the same mapping so the saved
        // setting is read back for the same device kind.
        if (type.equals("1")) {
            params.put("dev_type", "8");
            params.put("commandcode", "temp_heat");
            params.put("commandvalue", modle.getCommandvalue());
        }
        else if (type.equals("2")) {
            params.put("dev_type", "92");
            params.put("commandcode", modle.getCommandcode());
            // Only commandcode "1" and "2" carry a temperature. Every other mode sends an empty
            // commandvalue, matching showAirCondPopup, which clears it for those modes.
            if("1".equals(modle.getCommandcode()) || "2".equals(modle.getCommandcode()) ){
                params.put("commandvalue", modle.getCommandvalue()); 
            }else{
                params.put("commandvalue", ""); 
            }
            
            
        }
        else {
            // The else type sends the mode flag ("1" or "0", from showWormModle) as commandvalue
            // and the fan-speed wheel index as fan.
            params.put("dev_type", "100");
            params.put("commandcode", "set_mode");
            params.put("commandvalue", modle.getCommandvalue());
            params.put("fan", modle.getFan());
        }
        // On success the screen closes. On error only a toast is shown, so the edited values stay
        // and the user can press save again.
        http.httpPost(true, R.string.loading, "setOnekeyComfort", params, new RequestCallBack() {
            
            @Override
            public void successResult(Object data) {
                showToast(R.string.set_success);
                finish();
            }
            
            @Override
            public void errorResult(String error) {
                showToast(error);
                
            }
        });
    }
    
    /* 选择温度 */
    private int tempposition = 0;
    
    // 弹窗
    private void showBackPopup() {
        // tempposition is shared by all four popups and only changes when the wheel moves.
        // Resetting it here matches the wheel's starting item 0, so confirming without scrolling
        // picks the first entry instead of an index left from another popup.
        tempposition = 0;
        final View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        // Built full-screen and focusable. Each call inflates a fresh layout and wheel, so nothing
        // from an earlier popup is reused.
        final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });
        // Tapping the dimmed background dismisses the popup the same way as cancel, without
        // touching modle.
        view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5); // Number of items
        weel.setCyclic(false);
        final Temp[] t = getTemp();
        weel.setAdapter(new ArrayWheelAdapter<Temp>(t, t.length));
        weel.setCurrentItem(0); // Set current value
        weel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only the index is recorded here. Labels and modle change only when confirm is
                // pressed.
                tempposition = newValue;
            }
        });
        view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                tTemp.setText(t[tempposition].getTemp() + tempMark);
                // Stored as "c" followed by the number, which setView strips again for display.
                // For example, item 3 of setWormTemp holds new Temp(8), so confirming it stores
                // "c" plus that Temp's getTemp() value.
                modle.setCommandvalue("c"+t[tempposition].getTemp());
                popup.dismiss();
            }
        });
        linear.addView(weel);
        // Shown at 0,0 with NO_GRAVITY. Because the popup fills the screen, the from_bottom
        // animation on its content is the only visible movement.
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }
    
    /* 设置温度域 */
    private Temp[] getTemp() {
        
        // Type "1" gets the 5-based range and every other type gets the 16-based range.
        return type.equals("1") ? setWormTemp() : setAirConTemp();
        
    }
    
    private Temp[] setWormTemp() {
        // 26 entries built as i + 5, so the wheel runs from 5 for index 0 to 30 for index 25.
        Temp[] temp = new Temp[26];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = new Temp(i + 5);
        }
        return temp;
    }
    
    private Temp[] setAirConTemp() {
        // 15 entries built as i + 16, so the wheel runs from 16 for index 0 to 30 for index 14.
        Temp[] temp = new Temp[15];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = new Temp(i + 16);
        }
        return temp;
    }
    
    /* ******************************************************/
    // 弹窗
    private void showSpeed() {
        tempposition = 0;
        final View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });
        view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5); // Number of items
        weel.setCyclic(false);
        // Five labels whose index becomes fan. setView has its own labels only for fan "0" to "3"
        // and shows modle_5 for any other value, so the fifth row (index 4, labelled
        // air_cond_speed_4) reads back as modle_5.
        final String[] speed = { getString(R.string.air_sys_speed_0), getString(R.string.air_sys_speed_1),
                getString(R.string.air_sys_speed_2), getString(R.string.air_sys_speed_3),
                getString(R.string.air_cond_speed_4), };
        weel.setAdapter(new ArrayWheelAdapter<String>(speed, speed.length));
        weel.setCurrentItem(0);
        weel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tempposition = newValue;
            }
        });
        view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                tTemp.setText(speed[tempposition]);
                // The fan value is the wheel index as a string. For example, the third row stores
                // "2", which setView later shows as air_sys_speed_2.
                modle.setFan(tempposition+ "");
                popup.dismiss();
            }
        });
        linear.addView(weel);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }
    
    /******************************************************/
    // 弹窗
    private void showWormModle() {
        tempposition = 0;
        final View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });
        view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5); // Number of items
        weel.setCyclic(false);
        // Always two entries, so tempposition is 0 or 1 when confirm is pressed.
        final String[] m = new String[2];
        if (type.equals("2")) {
            m[0] = getString(R.string.make_code);
            m[1] = getString(R.string.make_worm);
        }
        else {
            m[0] = getString(R.string.air_sys_modle_1);
            m[1] = getString(R.string.air_sys_modle_2);
        }
        weel.setAdapter(new ArrayWheelAdapter<String>(m, m.length));
        weel.setCurrentItem(0);
        weel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tempposition = newValue;
            }
        });
        view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                tModle.setText(m[tempposition]);
                if (type.equals("2")) {
                    if (tempposition == 0) {
                        modle.setCommandcode("temp_cool");
                    }
                    else {
                        modle.setCommandcode("temp_heat");
                    }
                }
                else {
                    // For types other than "2", row 0 stores commandvalue "1" and row 1 stores
                    // "0". setView shows "1" as air_sys_modle_1 and any other non-empty value as
                    // air_sys_modle_2.
                    if (tempposition == 0) {
                        modle.setCommandvalue("1");
                    }
                    else {
                        modle.setCommandvalue("0");
                    }
                }
                popup.dismiss();
            }
        });
        linear.addView(weel);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }
    
    /**
     * Order matters: the index of each label becomes commandcode in showAirCondPopup. setView maps
     * it back as 0 auto_modle, 1 modle_0, 2 modle_1, 3 modle_4, 4 modle_2 and anything else
     * huanqi.
     */
    private String[] getAirCondModle() {
        String[] m = new String[] { getString(R.string.auto_modle), getString(R.string.modle_0),
                getString(R.string.modle_1), getString(R.string.modle_4), getString(R.string.modle_2),
                getString(R.string.huanqi), };
        return m;
    }
    
    // 空调模式
    private void showAirCondPopup() {
        tempposition = 0;
        final View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });
        view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5); // Number of items
        weel.setCyclic(false);
        final String[] m = getAirCondModle();
        weel.setAdapter(new ArrayWheelAdapter<String>(m, m.length));
        weel.setCurrentItem(0);
        weel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tempposition = newValue;
            }
        });
        view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                tModle.setText(m[tempposition]);
                // Positions 1 and 2 keep the temperature already chosen. Any other mode resets the
                // label to "--" and commandvalue to empty, so save neither asks for nor sends a
                // temperature.
                if (tempposition == 1 || tempposition == 2) {
                    
                }
                else {
                    tTemp.setText("--");
                    modle.setCommandvalue("");
                }
                // commandcode is the wheel index as a string. For example, the fourth row
                // (modle_4) stores "3".
                modle.setCommandcode(tempposition+ "");
                popup.dismiss();
            }
        });
        linear.addView(weel);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }
    
    /* get one-key settings */
    private void getSet() {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mid", MyApplication.getUser_2().getMid());
        // Same type-to-dev_type mapping as save, so the setting read here is the one save
        // overwrites.
        if (type.equals("1")) {
            params.put("dev_type", "8");
        }
        else if (type.equals("2")) {
            params.put("dev_type", "92");
        }
        else {
            params.put("dev_type", "100");
        }
        http.httpPost(true, R.string.loading, "getOnekeyComfort", params, new RequestCallBack() {
            
            @Override
            public void successResult(Object data) {
                // Only the first returned setting is used. An empty or unparsable list gives a
                // blank modle.
                List<OnekeyData> list = GsonTools.getList((JSONArray) data, OnekeyData.class);
                if (list != null && list.size() > 0) {
                    modle = list.get(0);
                    setView();
                } else {
                    // setView is not called, so the labels keep their layout text, and later picks
                    // write into this blank object.
                    modle = new OnekeyData();
                }
            }
            
            @Override
            public void errorResult(String error) {
                // Gives modle an object, then the screen closes with the error message.
                modle = new OnekeyData();
                showToast(error);
                finish();
            }
        });
    }
    
    private void setView() {
        // Reached only from the getSet callback after modle is assigned.
        if(modle==null){
            return;
        }
        if (type.equals("3")) {
            // An empty or null fan leaves the label unchanged. "0" to "3" each get their own text
            // and any other value shows modle_5.
            if (modle.getFan() != null && !modle.getFan().equals("")) {
                if (modle.getFan().equals("0")) {
                    tTemp.setText(R.string.air_sys_speed_0);
                }
                else if (modle.getFan().equals("1")) {
                    tTemp.setText(R.string.air_sys_speed_1);
                }
                else if (modle.getFan().equals("2")) {
                    tTemp.setText(R.string.air_sys_speed_2);
                }
                else if (modle.getFan().equals("3")) {
                    tTemp.setText(R.string.air_sys_speed_3);
                }else{
                    tTemp.setText(R.string.modle_5);
                }
            }
        }
        else {
            // Types other than "3" show commandvalue with "c" removed, so "c24" becomes "24"
            // followed by tempMark.
            if (modle.getCommandvalue() != null && !modle.getCommandvalue().equals("")) {
                tTemp.setText(modle.getCommandvalue().replace("c", "") + tempMark);
            }
        }
        // For type "2" the mode overrides the temperature shown above. Modes "1" and "2" show the
        // temperature again, and "0", "3", "4" or any other code reset tTemp to the "--"
        // placeholder that save checks for.
        if (type.equals("2")) {
            if (modle.getCommandcode() != null && !modle.getCommandcode().equals("")) {
                String code = modle.getCommandcode();
                if(code.equals("0")){
                    tModle.setText(R.string.auto_modle);
                    tTemp.setText("--");
                }else if(code.equals("1")){
                    tModle.setText(R.string.modle_0);
                    if (modle.getCommandvalue() != null && !modle.getCommandvalue().equals("")) {
                        tTemp.setText(modle.getCommandvalue().replace("c", "") + tempMark);
                    }
                }else if(code.equals("2")){
                    tModle.setText(R.string.modle_1);
                    if (modle.getCommandvalue() != null && !modle.getCommandvalue().equals("")) {
                        tTemp.setText(modle.getCommandvalue().replace("c", "") + tempMark);
                    }
                }else if(code.equals("3")){
                    tModle.setText(R.string.modle_4);
                    tTemp.setText("--");
                }else if(code.equals("4")){
                    tModle.setText(R.string.modle_2);
                    tTemp.setText("--");
                }else{
                    tModle.setText(R.string.huanqi);
                    tTemp.setText("--");
                }
                
            }
        }else if(type.equals("3")){
            // Type "3" treats commandvalue as a mode flag: "1" shows air_sys_modle_1 and any other
            // non-empty value shows air_sys_modle_2, the same mapping showWormModle writes.
            if (modle.getCommandvalue() != null && !modle.getCommandvalue().equals("")) {
                if(modle.getCommandvalue().equals("1")){
                    tModle.setText(R.string.air_sys_modle_1);
                }else{
                    tModle.setText(R.string.air_sys_modle_2);
                }
                
            }
        }
    }
}
