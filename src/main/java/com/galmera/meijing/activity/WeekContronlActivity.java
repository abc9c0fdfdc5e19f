/*
 * Shows and edits a four-slot timing schedule for one device, chosen by the "mac" and "num" intent
 * extras. On start it posts "getTiming", keeps the first returned WeekTemp in week, and fills four
 * time labels and four temperature counters from it. Tapping a time label opens a 24-hour picker
 * that writes HHmm into the matching slot of week, and the plus and minus buttons step the
 * counters. Save joins each slot's time and temperature into one "tvalue" string, posts
 * "SetTiming" and closes the screen on success. Both the picker and save need week to be loaded
 * first and otherwise only show a toast.
 */
package com.galmera.meijing.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.WeekTemp;
import com.galmera.meijing.utils.GsonTools;

import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class WeekContronlActivity extends BaseActivity {

    /**
     * Temperature of each slot as shown in tTemp1..4. It stays at 10 until getTiming overwrites
     * it. Plus only acts below 30 and minus only above 5, so a button press never takes a value
     * from inside 5..30 to outside it.
     */
    private int temp1 = 10;
    private int temp2 = 10;
    private int temp3 = 10;
    private int temp4 = 10;
    private TextView tTemp1, tTemp2, tTemp3, tTemp4;
    private TextView tTime1, tTime2, tTime3, tTime4;
    /**
     * Slot (1 to 4) that the open time picker writes into. It is set by the click handler before
     * showTimechoose, and any other value falls through to slot 4 in onTimeSet.
     */
    private int type = 1;
    private String mac;
    /**
     * Schedule number from the "num" extra, 1 when absent, sent with both the load and the save
     * request.
     */
    private int num;
    /**
     * Schedule record from getTiming. It is null until that request returns a non-empty list, and
     * the picker and save refuse to act while it is null.
     */
    private WeekTemp week;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_control);
        init();
    }

    private void init() {
        goBack();
        setTitleName(getIntent().getStringExtra("week"));
        mac = getIntent().getStringExtra("mac");
        num = getIntent().getIntExtra("num", 1);
        // The title bar's function text becomes the Save button; its taps arrive through
        // R.id.function, wired below.
        TextView tfunc = (TextView) findViewById(R.id.text_function);
        tfunc.setTextColor(getResources().getColor(R.color.our_red));
        tfunc.setVisibility(View.VISIBLE);
        tfunc.setText(R.string.save);

        tTemp1 = (TextView) findViewById(R.id.t_temp_1);
        tTemp2 = (TextView) findViewById(R.id.t_temp_2);
        tTemp3 = (TextView) findViewById(R.id.t_temp_3);
        tTemp4 = (TextView) findViewById(R.id.t_temp_4);

        tTime1 = (TextView) findViewById(R.id.t_time_1);
        tTime2 = (TextView) findViewById(R.id.t_time_2);
        tTime3 = (TextView) findViewById(R.id.t_time_3);
        tTime4 = (TextView) findViewById(R.id.t_time_4);

        tTime1.setOnClickListener(click);
        tTime2.setOnClickListener(click);
        tTime3.setOnClickListener(click);
        tTime4.setOnClickListener(click);

        findViewById(R.id.v_minus_1).setOnClickListener(click);
        findViewById(R.id.v_add_1).setOnClickListener(click);
        findViewById(R.id.v_minus_2).setOnClickListener(click);
        findViewById(R.id.v_add_2).setOnClickListener(click);
        findViewById(R.id.v_minus_3).setOnClickListener(click);
        findViewById(R.id.v_add_3).setOnClickListener(click);
        findViewById(R.id.v_minus_4).setOnClickListener(click);
        findViewById(R.id.v_add_4).setOnClickListener(click);
        findViewById(R.id.function).setOnClickListener(click);
        // The fetch starts after all listeners are attached. Temperature taps made before the
        // response arrives are overwritten when it fills temp1..4.
        getTimeTemp();
    }

    /**
     * One listener serves every button and label and dispatches on the view id.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_minus_1:
                    // Pre-decrement changes the field before it is displayed: at 6, minus stores 5
                    // and shows "5"; at 5, nothing happens.
                    if (temp1 > 5) {
                        tTemp1.setText(new StringBuilder(String.valueOf(--temp1)).toString());
                    }
                    break;
                case R.id.v_add_1:
                    if (temp1 < 30) {
                        tTemp1.setText(new StringBuilder(String.valueOf(++temp1)).toString());
                    }
                    break;
                case R.id.v_minus_2:
                    if (temp2 > 5) {
                        tTemp2.setText(new StringBuilder(String.valueOf(--temp2)).toString());
                    }
                    break;
                case R.id.v_add_2:
                    if (temp2 < 30) {
                        tTemp2.setText(new StringBuilder(String.valueOf(++temp2)).toString());
                    }
                    break;
                case R.id.v_minus_3:
                    if (temp3 > 5) {
                        tTemp3.setText(new StringBuilder(String.valueOf(--temp3)).toString());
                    }
                    break;
                case R.id.v_add_3:
                    if (temp3 < 30) {
                        tTemp3.setText(new StringBuilder(String.valueOf(++temp3)).toString());
                    }
                    break;
                case R.id.v_minus_4:
                    if (temp4 > 5) {
                        tTemp4.setText(new StringBuilder(String.valueOf(--temp4)).toString());
                    }
                    break;
                case R.id.v_add_4:
                    if (temp4 < 30) {
                        tTemp4.setText(new StringBuilder(String.valueOf(++temp4)).toString());
                    }
                    break;
                // The slot must be recorded now because onTimeSet reads type when the user
                // confirms, not when the dialog opens.
                case R.id.t_time_1:
                    type = 1;
                    showTimechoose(tTime1);
                    break;
                case R.id.t_time_2:
                    type = 2;
                    showTimechoose(tTime2);
                    break;
                case R.id.t_time_3:
                    type = 3;
                    showTimechoose(tTime3);
                    break;
                case R.id.t_time_4:
                    type = 4;
                    showTimechoose(tTime4);
                    break;

                case R.id.function:
                    save();
                    break;
            }
        }
    };

    /**
     * Opens the picker at the current hour and minute, not at the slot's stored time. The label
     * passed in is updated only after the slot in week has been set.
     */
    private void showTimechoose(final TextView choose) {
        Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DATE);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        TimePickerDialog ddDialog = new TimePickerDialog(baseContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hh, int mm) {
                // The slot gets HHmm as getTiming sends it, e.g. 7 and 5 give "0705".
                String time = String.format("%02d%02d", hh, mm);
                // With no loaded schedule, nothing is stored and the label keeps its old text.
                if (week == null) {
                    showToast(R.string.no_curret_time);
                    return;
                }
                if (type == 1) {
                    week.setT1(time);
                } else if (type == 2) {
                    week.setT2(time);
                } else if (type == 3) {
                    week.setT3(time);
                } else {
                    week.setT4(time);
                }
                // The label shows HH:mm, so hour 7 and minute 5 display as "07:05".
                choose.setText(String.format("%02d:%02d", hh, mm));
            }
        }, hh, mi, true);
        ddDialog.show();
    }

    /**
     * Posts token, mac and num to "getTiming" with no loading dialog. errorResult is empty, so on
     * failure the screen keeps its default times and the temperatures of 10.
     */
    private void getTimeTemp() {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mac", mac);
        params.put("num", new StringBuilder(String.valueOf(num)).toString());
        http.httpPost(false, 0, "getTiming", params, new RequestCallBack() {
            @Override
            public void successResult(Object result) {
                // The result is cast to JSONArray, and only the first record is used.
                List<WeekTemp> list = GsonTools.getList((JSONArray) result, WeekTemp.class);
                if (list != null && list.size() > 0) {
                    week = list.get(0);
                    // Each time string is read as HHmm, so characters 0–1 and 2–3 are split:
                    // "0705" shows "07:05".
                    tTime1.setText(week.getT1().subSequence(0, 2) + ":" + week.getT1().subSequence(2, 4));
                    tTime2.setText(week.getT2().subSequence(0, 2) + ":" + week.getT2().subSequence(2, 4));
                    tTime3.setText(week.getT3().subSequence(0, 2) + ":" + week.getT3().subSequence(2, 4));
                    tTime4.setText(week.getT4().subSequence(0, 2) + ":" + week.getT4().subSequence(2, 4));
                    // Any "c" is stripped before parsing, so "22c" becomes 22.
                    temp1 = Integer.parseInt(week.getT1c().replace("c", ""));
                    temp2 = Integer.parseInt(week.getT2c().replace("c", ""));
                    temp3 = Integer.parseInt(week.getT3c().replace("c", ""));
                    temp4 = Integer.parseInt(week.getT4c().replace("c", ""));
                    tTemp1.setText(new StringBuilder(String.valueOf(temp1)).toString());
                    tTemp2.setText(new StringBuilder(String.valueOf(temp2)).toString());
                    tTemp3.setText(new StringBuilder(String.valueOf(temp3)).toString());
                    tTemp4.setText(new StringBuilder(String.valueOf(temp4)).toString());
                }
            }

            @Override
            public void errorResult(String result) {
            }
        });
    }

    private void save() {
        if (week == null) {
            showToast(R.string.no_curret_time);
            return;
        }
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mac", mac);
        params.put("num", new StringBuilder(String.valueOf(num)).toString());
        // Times and temperatures alternate slot by slot. For example, T1 "0700" with 20 and T2
        // "1200" with 18 start the string "070020120018". Temperatures are appended without
        // padding, so 5 adds one character and 20 adds two.
        String tValue = new StringBuilder(String.valueOf(week.getT1()))
                .append(temp1).append(week.getT2()).append(temp2).append(week.getT3()).append(temp3).append(week.getT4()).append(temp4).toString();

        params.put("tvalue", tValue);
        Log.e("bbb", tValue);
        // Shows a loading dialog. On success it toasts and closes the screen; on error it shows
        // the server's message and stays open.
        http.httpPost(true, R.string.loading, "SetTiming", params, new RequestCallBack() {
            @Override
            public void successResult(Object result) {
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void errorResult(String result) {
                showToast(result);
            }
        });
    }
}
