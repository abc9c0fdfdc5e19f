/*
 * Lets the user create or edit a timed air-conditioner program. The screen combines a week-day
 * grid, a circular AddpointView that holds time segments, and buttons and a popup that adjust the
 * selected segment. When the activity is started with a "data" extra, the checked days come from
 * that program's week string, and its segments are loaded into the circle the first time the
 * window gains focus. The circle's listener stores the active segment in twoPoint, and every
 * adjust button and the mode popup change that same object. Saving encodes all segments into one
 * sjwd string and posts it with the chosen days; on success the activity returns result 101 and
 * finishes.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.common.view.NoScrollGridView;
import com.galmera.common.wheelview.ArrayWheelAdapter;
import com.galmera.common.wheelview.OnWheelChangedListener;
import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.DayRepeatAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirCondData;
import com.galmera.meijing.model.AirCondListData;
import com.galmera.meijing.model.DayRepeat;
import com.galmera.meijing.model.TwoPoint;
import com.galmera.meijing.view.AddpointView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class AirCondProgramEditActivity extends BaseActivity {
    private String mac;
    private AirCondListData program;
    private AddpointView cirView;
    private DayRepeatAdapter adapter;
    /**
     * Lets onWindowFocusChanged load the existing program into the circle only once, on the first
     * focus gain.
     */
    private boolean isFirst = true;
    private TextView tStart, tEnd, tTemp, tModle;
    /**
     * Segment currently selected on the circle, or null when none is selected. Every adjust button
     * and the mode popup act on it, and they do nothing while it is null.
     */
    private TwoPoint twoPoint;
    /**
     * Suffix appended to temperature values, read once from resources.
     */
    private String tempMark;
    private String id;
    private String dev_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_sys_program);
        init();
    }

    private void init() {
        mac = getIntent().getStringExtra("mac");
        program = (AirCondListData) getIntent().getSerializableExtra("data");
        id = getIntent().getStringExtra("id");

        goBack();
        setTitleName(R.string.program_model);
        TextView tFunc = (TextView) findViewById(R.id.text_function);
        tFunc.setVisibility(View.VISIBLE);
        tFunc.setText(R.string.save);
        tFunc.setTextColor(getResources().getColor(R.color.our_red));
        findViewById(R.id.function).setOnClickListener(click);
        tempMark = getString(R.string.temp_mark);


        adapter = new DayRepeatAdapter(baseContext);
        NoScrollGridView grid = (NoScrollGridView) findViewById(R.id.gridview_week);
        grid.setAdapter(adapter);

        tStart = (TextView) findViewById(R.id.t_start);
        tEnd = (TextView) findViewById(R.id.t_end);
        tTemp = (TextView) findViewById(R.id.t_temp);
        tModle = (TextView) findViewById(R.id.t_modle);

        // The week string is comma separated. Without a program, choose stays null and all seven
        // days start unchecked.
        String[] choose = null;
        if (program != null) {
            choose = program.getWeek().split(",");
        }
        List<DayRepeat> dayList = new ArrayList<DayRepeat>();
        for (int i = 0; i < 7; i++) {
            DayRepeat day = new DayRepeat();
            // Upload values and display names come from two runs of seven consecutive string
            // resource ids offset by i. A day is checked when its upload value equals any entry of
            // the split week string.
            day.setUpload(getString(2131296400 + i));
            day.setName(getString(2131296407 + i));
            boolean check = false;
            if (choose != null) {
                for (int j = 0; j < choose.length; j++) {
                    if (day.getUpload().equals(choose[j])) {
                        check = true;
                    }
                }
            }
            day.setChoose(check);
            dayList.add(day);
        }
        adapter.addFirst(dayList);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.resetChoose(position);
            }
        });

        /**
         * 控制器部分
         */
        cirView = (AddpointView) findViewById(R.id.view_program);
        // Both callbacks do the same work. A null segment blanks all four labels. Otherwise start
        // and end are formatted by setTime, and the temperature is shown only for mode codes "01"
        // and "02", with "--" for every other code.
        cirView.setSeekBarChangeListener(new AddpointView.OnSeekChangeListener() {

            @Override
            public void onChangeOver(int minute, TwoPoint tw) {
                twoPoint = tw;
                if (tw == null) {
                    tStart.setText("");
                    tEnd.setText("");
                    tTemp.setText("");
                    tModle.setText("");
                } else {
                    tStart.setText(setTime(tw.getMove1().getTime()));
                    tEnd.setText(setTime(tw.getMove2().getTime()));
                    if (tw.getModle().equals("01") || tw.getModle().equals("02")) {
                        tTemp.setText(tw.getTemp() + tempMark);
                    } else {
                        tTemp.setText("--");
                    }
                    tModle.setText(getModleText(tw.getModle()));
                }
            }

            @Override
            public void onChange(int minute, TwoPoint tw) {
                twoPoint = tw;
                if (tw == null) {
                    tStart.setText("");
                    tEnd.setText("");
                    tTemp.setText("");
                    tModle.setText("");
                } else {
                    tStart.setText(setTime(tw.getMove1().getTime()));
                    tEnd.setText(setTime(tw.getMove2().getTime()));
                    if (tw.getModle().equals("01") || tw.getModle().equals("02")) {
                        tTemp.setText(tw.getTemp() + tempMark);
                    } else {
                        tTemp.setText("--");
                    }
                    tModle.setText(getModleText(tw.getModle()));
                }
            }
        });
        cirView.setPointType(2);
        findViewById(R.id.v_left_minus).setOnClickListener(click);
        findViewById(R.id.v_left_add).setOnClickListener(click);
        findViewById(R.id.v_right_add).setOnClickListener(click);
        findViewById(R.id.v_right_minus).setOnClickListener(click);
        findViewById(R.id.v_bottom_minus).setOnClickListener(click);
        findViewById(R.id.v_bottom_add).setOnClickListener(click);
        findViewById(R.id.view_modle).setOnClickListener(click);
    }

    /**
     * Maps a mode code to its display name and accepts both one-digit and two-digit forms, so "3"
     * and "03" both give modle_4. Any code that matches neither form, including "05", falls
     * through to huanqi.
     */
    private String getModleText(String modle) {
        return modle.length() == 1 ?
                (modle.equals("0") ? getString(R.string.auto_modle) :
                        modle.equals("1") ? getString(R.string.modle_0) :
                                modle.equals("2") ? getString(R.string.modle_1) :
                                        modle.equals("3") ? getString(R.string.modle_4) :
                                                modle.equals("4") ? getString(R.string.modle_2) : getString(R.string.huanqi))
                : (modle.equals("00") ? getString(R.string.auto_modle) :
                modle.equals("01") ? getString(R.string.modle_0) :
                        modle.equals("02") ? getString(R.string.modle_1) :
                                modle.equals("03") ? getString(R.string.modle_4) :
                                        modle.equals("04") ? getString(R.string.modle_2) : getString(R.string.huanqi));
    }

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.function:
                    // 保存数据
                    List<TwoPoint> pointList = cirView.getList();
                    // Saving requires at least one segment on the circle and at least one chosen
                    // day; either check shows a toast and stops before any request is sent.
                    if (pointList == null || pointList.size() == 0) {
                        showToast(R.string.please_click_cir);
                        break;
                    }
                    if (adapter.getChoose().equals("")) {
                        showToast(R.string.choose_week_exe);
                        break;
                    }

                    String sjwd = "";
                    int sd;
                    String wd;
                    String modle;
                    // Each segment adds 12 characters: start HHMM, end HHMM, two-digit mode and
                    // two-digit temperature. For example, start 480, end 600, mode "1" and
                    // temperature 25 give "14:00" and "16:00" from setTime, which become "1400" +
                    // "1600" + "01" + "25" = "140016000125".
                    for (int i = 0; i < pointList.size(); i++) {
                        sd = pointList.get(i).getTemp();
                        modle = pointList.get(i).getModle();
                        // Pads single-digit mode codes so that every segment keeps its fixed
                        // 12-character width, which the list screen relies on when it splits the
                        // string.
                        if (modle.length() == 1) {
                            modle = "0" + modle;
                        }
                        // Only modes 1 and 2 carry a temperature. All other modes write "00", so
                        // mode "3" gives "...0300".
                        if (pointList.get(i).getModle().equals("01") || pointList.get(i).getModle().equals("1") || pointList.get(i).getModle().equals("02") || pointList.get(i).getModle().equals("2")) {
                            wd = sd + "";
                            // Pads to two digits; the bottom buttons keep temperatures within 16
                            // to 30.
                            if (sd < 10) {
                                wd = "0" + wd;
                            }
                        } else {
                            wd = "00";
                        }

                        sjwd += setTime(pointList.get(i).getMove1().getTime()).replace(":", "")
                                + setTime(pointList.get(i).getMove2().getTime()).replace(":", "")
                                + modle + wd;
                    }

                    save(sjwd);
                    break;
                case R.id.view_modle:
                    if (twoPoint != null) {
                        showPopup();
                    }
                    break;
                // The left buttons move the start of the segment by one minute and the right
                // buttons move its end. setTime on the view gets the direction as its third
                // argument and start-versus-end as its fourth. The label is updated only when the
                // view accepts the new time.
                case R.id.v_left_minus:
                    if (twoPoint != null) {
                        int time = twoPoint.getMove1().getTime() - 1;
                        boolean can = cirView.setTime(time, twoPoint, false, true);
                        if (can) {
                            tStart.setText(setTime(time));
                        }

                    }
                    break;
                case R.id.v_left_add:
                    if (twoPoint != null) {
                        int time = twoPoint.getMove1().getTime() + 1;
                        boolean can = cirView.setTime(time, twoPoint, true, true);
                        if (can) {
                            tStart.setText(setTime(time));
                        }

                    }
                    break;
                case R.id.v_right_minus:
                    if (twoPoint != null) {
                        int time = twoPoint.getMove2().getTime() - 1;
                        boolean can = cirView.setTime(time, twoPoint, false, false);
                        if (can) {
                            tEnd.setText(setTime(time));
                        }

                    }
                    break;
                case R.id.v_right_add:
                    if (twoPoint != null) {
                        int time = twoPoint.getMove2().getTime() + 1;
                        boolean can = cirView.setTime(time, twoPoint, true, false);
                        if (can) {
                            tEnd.setText(setTime(time));
                        }

                    }
                    break;
                // Temperature steps by one degree only in modes 1 or 2 and is bounded to 16
                // through 30. Pressing at a bound changes nothing.
                case R.id.v_bottom_minus:
                    if (twoPoint != null) {
                        if (twoPoint.getModle().equals("1") || twoPoint.getModle().equals("2") || twoPoint.getModle().equals("01") || twoPoint.getModle().equals("02")) {
                            int temp = twoPoint.getTemp();
                            if (temp > 16) {
                                twoPoint.setTemp(--temp);
                                tTemp.setText(temp + tempMark);
                            }
                        }
                    }
                    break;
                case R.id.v_bottom_add:
                    if (twoPoint != null) {
                        if (twoPoint.getModle().equals("1") || twoPoint.getModle().equals("2") || twoPoint.getModle().equals("01") || twoPoint.getModle().equals("02")) {
                            int temp = twoPoint.getTemp();
                            if (temp < 30) {
                                twoPoint.setTemp(++temp);
                                tTemp.setText(temp + tempMark);
                            }
                        }
                    }
                    break;
            }
        }

    };
    /**
     * Wheel index chosen in the mode popup. It is shared between the wheel listener and the
     * confirm handler.
     */
    private int modlePosition = 0;

    private void showPopup() {
        View view = LayoutInflater.from(baseContext).inflate(
                R.layout.popup_temp_choose, null);
        // -1 is MATCH_PARENT, so the popup covers the whole window, and it takes focus.
        final PopupWindow popup = new PopupWindow(view, -1, -1, true);
        view.findViewById(R.id.t_cancle).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
        view.findViewById(R.id.view_bac).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5);
        weel.setCyclic(false);
        // Wheel order matches the codes handled by getModleText: index n becomes code "0"+n, so
        // index 3 is stored as "03" and shown as modle_4.
        final String[] modle = new String[]{getString(R.string.auto_modle), getString(R.string.modle_0), getString(R.string.modle_1),
                getString(R.string.modle_4), getString(R.string.modle_2), getString(R.string.huanqi)};
        weel.setAdapter(new ArrayWheelAdapter<String>(modle));
        weel.setCurrentItem(0);
        // Reset on each opening because the field outlives earlier popups, and an untouched wheel
        // reports no change.
        modlePosition = 0;
        weel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                modlePosition = newValue;
            }
        });
        view.findViewById(R.id.t_confirm).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();

                        // Choosing index 1 or 2 sets the segment's temperature to 25. Any other
                        // index shows "--" without changing the stored temperature, and the save
                        // step writes "00" for those modes anyway.
                        if (modlePosition == 1) {
                            tTemp.setText(25 + tempMark);
                            twoPoint.setTemp(25);
                            tModle.setText(R.string.make_code);
                        } else if (modlePosition == 2) {
                            tTemp.setText(25 + tempMark);
                            twoPoint.setTemp(25);
                            tModle.setText(R.string.modle_1);
                        } else {
                            tTemp.setText("--");
                        }
                        tModle.setText(modle[modlePosition]);
                        if (twoPoint != null) {
                            twoPoint.setModle("0" + modlePosition);
                        }
                    }
                });
        linear.addView(weel);
        // Gravity 0 at offset 0,0; because the popup is full size, this fills the window.
        popup.showAtLocation(view, 0, 0, 0);
        // 动画效果
        Animation animation = AnimationUtils.loadAnimation(baseContext,
                R.anim.from_bottom);
        view.startAnimation(animation);
    }

    /**
     * Converts a minute offset on the circle into an "HH:mm" clock time, where offset 0 is 06:00
     * and hours wrap past midnight. For example, 1110 gives hour 1110/60 = 18, plus 6 is 24, which
     * wraps to 0, and minute 1110%60 = 30, so the result is "00:30".
     */
    private synchronized String setTime(int time) {
        int hour = time / 60;
        hour += 6;
        if (hour >= 24) {
            hour -= 24;
        }
        int minu = time % 60;
        String h = hour + "";
        if (hour < 10) {
            h = "0" + h;
        }
        String m = minu + "";
        if (minu < 10) {
            m = "0" + m;
        }
        return h + ":" + m;
    }

    // 保存数据
    private void save(String sjwd) {
        // dev_type is always "9". The id is sent only when editing an existing program; new
        // programs omit it.
        AjaxParams params = new AjaxParams();
        params.put("mac", mac);
        params.put("dev_type", "9");
        params.put("sjwd", sjwd);
        if (program != null) {
            params.put("id", program.getId());
        }
        params.put("accesstoken", MyApplication.getToken());
        params.put("week", adapter.getChoose());
        params.put("cid", MyApplication.getUser_2().getCid());

        HttpUtil http = new HttpUtil(baseContext);
        http.httpPost(true, R.string.loading, "setNewTiming", params,
                new RequestCallBack() {

                    @Override
                    public void successResult(Object data) {
                        showToast(R.string.set_success);
                        // Result 101 tells the list screen to reload its programs.
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void errorResult(String error) {
                        showToast(error);
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loading the saved segments is deferred until the window first gains focus rather than
        // done in onCreate. isFirst prevents reloading, and so overwriting unsaved edits, on later
        // focus changes.
        if (hasFocus && isFirst) {
            isFirst = false;
            if (program != null) {
                List<AirCondData> modle = program.getProgram();
                cirView.resetList(modle, 2);
            }
        }
    }
}
