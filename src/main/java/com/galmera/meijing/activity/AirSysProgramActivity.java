/*
 * Lets the user edit a timed program for one device: each span placed on the AddpointView dial
 * carries a start time, an end time, a mode and a speed, and a seven-day grid picks the weekdays.
 * The intent supplies the device mac, its type code and, when editing, an existing
 * AirCondListData. That data seeds the weekday checks in init and fills the dial once the window
 * first gains focus. Dial callbacks store the selected span in twoPoint, and the time buttons and
 * the three wheel popups then edit that span, sharing modlePosition as the wheel index. Saving
 * flattens every span into one sjwd string and posts it to setNewTiming.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.Gravity;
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

/**
 * 编辑定时策略
 */
public class AirSysProgramActivity extends BaseActivity {

    /**
     * Labels for the selected span's start time, end time, speed and mode; they are blanked
     * whenever the dial reports no selection.
     */
    private TextView tStart, tEnd, tSpeed, tModle;
    /**
     * Cleared on the first focus gain so the existing program is loaded onto the dial only once.
     */
    private boolean isFirst = true;
    private AddpointView cirView;
    private DayRepeatAdapter adapter;
    /**
     * Span currently selected on the dial, or null when none is; every editing control checks it
     * before acting, and the popups write their chosen codes straight into this object.
     */
    private TwoPoint twoPoint;
    private String tempMark;
    /**
     * dev_type is compared with "4" (mode cannot be set, and "00" is saved as the mode), "11"
     * (three modes, three speeds) and any other value (two modes, five speeds).
     */
    private String mac, dev_type;
    /**
     * Null when a new program is being created; then no id is sent on save and the dial and
     * weekday grid start empty.
     */
    private AirCondListData program;

    /**
     * Shared by the save button, the mode and speed rows and the four time-adjust buttons, all
     * dispatched on the view id.
     */
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.function:
                    // 保存去修改
                    List<TwoPoint> pointList = cirView.getList();
                    // Refuses to save without at least one span on the dial.
                    if (pointList == null || pointList.size() == 0) {
                        showToast(R.string.please_click_cir);
                        break;
                    }

                    // getChoose returns an empty string when no weekday is ticked; that string is
                    // also sent as the week parameter.
                    if (adapter.getChoose().equals("")) {
                        showToast(R.string.choose_week_exe);
                        break;
                    }

                    // Each span adds start HHMM, end HHMM, mode and speed with no separators; e.g.
                    // start minute 0 and end minute 120 with mode "01" and speed "02" give "0600"
                    // + "0800" + "01" + "02" = "060008000102".
                    String sjwd = "";
                    // 循环时间产生字符串
                    if (dev_type.equals("4")) {
                        for (int i = 0; i < pointList.size(); i++) {
                            sjwd += setTime(pointList.get(i).getMove1().getTime()).replace(":", "")
                                    + setTime(pointList.get(i).getMove2().getTime()).replace(":", "") +
                                    "00" + pointList.get(i).getSpeed();
                        }
                    } else {
                        for (int i = 0; i < pointList.size(); i++) {
                            sjwd += setTime(pointList.get(i).getMove1().getTime()).replace(":", "")
                                    + setTime(pointList.get(i).getMove2().getTime()).replace(":", "")
                                    + pointList.get(i).getModle() + pointList.get(i).getSpeed();
                        }
                    }

                    save(sjwd);

                    break;
                // Chooses the mode picker for the device type; type "4" only gets a toast, and
                // nothing opens while no span is selected.
                case R.id.view_modle:
                    if (twoPoint != null) {
                        if (dev_type.equals("4")) {
                            showToast(R.string.kongjing_cannot_set);
                        } else if (dev_type.equals("11")) {
                            showFenduoModle();
                        } else {
                            showPopup();
                        }
                    }
                    break;
                case R.id.view_speed:
                    if (twoPoint != null) {
                        showSpeedPopup();
                    }
                    break;
                // The four buttons step the selected span's start (left) or end (right) by one
                // minute; the label changes only when cirView.setTime returns true, so a rejected
                // value leaves the text matching the dial.
                case R.id.v_left_minus:
                    if (twoPoint != null) {
                        int time1 = twoPoint.getMove1().getTime();
                        time1--;
                        // The third argument tells setTime whether the step is an increase, the
                        // fourth whether it is the start point.
                        if (cirView.setTime(time1, twoPoint, false, true)) {
                            tStart.setText(setTime(time1));
                        }
                    }
                    break;
                case R.id.v_left_add:
                    if (twoPoint != null) {
                        int time1 = twoPoint.getMove1().getTime();
                        time1++;
                        if (cirView.setTime(time1, twoPoint, true, true)) {
                            tStart.setText(setTime(time1));
                        }
                    }
                    break;
                case R.id.v_right_minus:
                    if (twoPoint != null) {
                        int time2 = twoPoint.getMove2().getTime();
                        time2--;
                        if (cirView.setTime(time2, twoPoint, false, false)) {
                            tEnd.setText(setTime(time2));
                        }
                    }
                    break;
                case R.id.v_right_add:
                    if (twoPoint != null) {
                        int time2 = twoPoint.getMove2().getTime();
                        time2++;
                        if (cirView.setTime(time2, twoPoint, true, false)) {
                            tEnd.setText(setTime(time2));
                        }
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_sys_program_edit);

        init();

    }

    /**
     * Reads the intent extras first, because dev_type and program are used by the weekday setup
     * and by the dial callbacks registered below.
     */
    private void init() {
        mac = getIntent().getStringExtra("mac");
        program = (AirCondListData) getIntent().getSerializableExtra("data");
        dev_type = getIntent().getStringExtra("type");

        goBack();
        setTitleName(R.string.program_model);
        TextView tFunc = (TextView) findViewById(R.id.text_function);
        tFunc.setVisibility(View.VISIBLE);
        tFunc.setText(R.string.save);
        tFunc.setTextColor(getResources().getColor(R.color.our_red));
        // The title bar's function area becomes the save button, handled by the shared click
        // listener.
        findViewById(R.id.function).setOnClickListener(click);

        tempMark = getString(R.string.temp_mark);
        adapter = new DayRepeatAdapter(baseContext);
        NoScrollGridView grid = (NoScrollGridView) findViewById(R.id.gridview_week);
        grid.setAdapter(adapter);
        tStart = (TextView) findViewById(R.id.t_start);
        tEnd = (TextView) findViewById(R.id.t_end);
        tSpeed = (TextView) findViewById(R.id.t_speed);
        tModle = (TextView) findViewById(R.id.t_modle);

        // The saved week is a comma-separated list of upload codes, e.g. "a,b" yields two entries;
        // with no program every day starts unchecked.
        String[] choose = null;
        if (program != null) {
            choose = program.getWeek().split(",");
        }

        List<DayRepeat> dayList = new ArrayList<DayRepeat>();
        // Builds exactly seven days; the upload code and display name come from R.string.dayWeek_0
        // + i and R.string.day_zhou + i, which relies on each group of seven string ids being
        // consecutive.
        for (int i = 0; i < 7; i++) {
            DayRepeat day = new DayRepeat();
            day.setUpload(getString(R.string.dayWeek_0 + i));
            day.setName(getString(R.string.day_zhou + i));
            boolean check = false;
            if (choose != null) {
                for (int j = 0; j < choose.length; j++) {
                    // A day is ticked when its upload code equals any saved entry; duplicates in
                    // the saved list just set the flag again.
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
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping a cell toggles that day through the adapter, whose getChoose later
                // builds the week string.
                adapter.resetChoose(position);
            }

        });

        cirView = (AddpointView) findViewById(R.id.view_program);
        // The dial reports the span under the touch both while dragging (onChange) and when the
        // drag ends (onChangeOver); both handlers do the same thing.
        cirView.setSeekBarChangeListener(new AddpointView.OnSeekChangeListener() {

            @Override
            public void onChangeOver(int currentMinute, TwoPoint twoPoints) {
                // Keeps a reference to the reported span so the buttons and popups edit that same
                // object; a null report clears the selection and every label.
                twoPoint = twoPoints;
                if (twoPoints == null) {
                    tStart.setText("");
                    tEnd.setText("");
                    tSpeed.setText("");
                    tModle.setText("");
                } else {
                    tStart.setText(setTime(twoPoints.getMove1().getTime()));
                    tEnd.setText(setTime(twoPoints.getMove2().getTime()));
                    // Type "11" speeds use codes "01"-"03", other types "00"-"04", so each set
                    // needs its own name lookup.
                    if (dev_type.equals("11")) {
                        tSpeed.setText(getFenduoName(twoPoints.getSpeed()));
                    } else {
                        tSpeed.setText(getSpeedName(twoPoints.getSpeed()));
                    }

                    if (!dev_type.equals("11")) {
                        // For types other than "11" only "00" is the first mode and any other code
                        // shows the second; for "11", codes other than "00" and "01" show the
                        // third.
                        if (twoPoints.getModle().equals("00")) {
                            tModle.setText(R.string.air_sys_modle_1);
                        } else {
                            tModle.setText(R.string.air_sys_modle_2);
                        }
                    } else {
                        if (twoPoints.getModle().equals("00")) {
                            tModle.setText(R.string.fenduo_modle_1);
                        } else if (twoPoints.getModle().equals("01")) {
                            tModle.setText(R.string.fenduo_modle_2);
                        } else {
                            tModle.setText(R.string.fenduo_modle_3);
                        }
                    }
                }
            }

            // Same display update as onChangeOver, repeated so the labels follow the span during
            // the drag.
            @Override
            public void onChange(int currentMinute, TwoPoint twoPoints) {
                twoPoint = twoPoints;
                if (twoPoints == null) {
                    tStart.setText("");
                    tEnd.setText("");
                    tSpeed.setText("");
                    tModle.setText("");
                } else {
                    tStart.setText(setTime(twoPoints.getMove1().getTime()));
                    tEnd.setText(setTime(twoPoints.getMove2().getTime()));
                    if (dev_type.equals("11")) {
                        tSpeed.setText(getFenduoName(twoPoints.getSpeed()));
                    } else {
                        tSpeed.setText(getSpeedName(twoPoints.getSpeed()));
                    }
                    if (!dev_type.equals("11")) {

                        if (twoPoints.getModle().equals("00")) {
                            tModle.setText(R.string.air_sys_modle_1);
                        } else {
                            tModle.setText(R.string.air_sys_modle_2);
                        }
                    } else {
                        if (twoPoints.getModle().equals("00")) {
                            tModle.setText(R.string.fenduo_modle_1);
                        } else if (twoPoints.getModle().equals("01")) {
                            tModle.setText(R.string.fenduo_modle_2);
                        } else {
                            tModle.setText(R.string.fenduo_modle_3);
                        }
                    }
                }
            }
        });
        // Point type 3 is the same value passed to resetAirSys when the saved program is loaded.
        cirView.setPointType(3);

        findViewById(R.id.v_left_minus).setOnClickListener(click);
        findViewById(R.id.v_left_add).setOnClickListener(click);
        findViewById(R.id.v_right_add).setOnClickListener(click);
        findViewById(R.id.v_right_minus).setOnClickListener(click);
        findViewById(R.id.view_speed).setOnClickListener(click);
        findViewById(R.id.view_modle).setOnClickListener(click);
    }

    /**
     * 设置分多模式
     */
    private void showFenduoModle() {
        // Three-mode picker for type "11"; confirming writes mode code "00", "01" or "02" into the
        // selected span.
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        // The -1 sizes are MATCH_PARENT, so the focusable popup covers the screen and its
        // background view doubles as a dismiss area.
        final PopupWindow popup = new PopupWindow(view, -1, -1, true);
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
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5); // 设置显示行数
        weel.setCyclic(false);// 不可循环滚动
        String[] modle = new String[]{getString(R.string.fenduo_modle_1), getString(R.string.fenduo_modle_2),
                getString(R.string.fenduo_modle_3)};
        weel.setAdapter(new ArrayWheelAdapter<String>(modle));// 设置显示内容
        weel.setCurrentItem(0);
        // The wheel starts at item 0 and the shared index is reset to match, so confirming without
        // scrolling picks the first mode.
        modlePosition = 0;
        weel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                modlePosition = newValue;
            }
        });

        view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Wheel index 0, 1 and 2 map to codes "00", "01" and "02"; the label is updated
                // even if no span is selected.
                if (modlePosition == 0) {
                    tModle.setText(R.string.fenduo_modle_1);
                    if (twoPoint != null) twoPoint.setModle("00");
                } else if (modlePosition == 1) {
                    tModle.setText(R.string.fenduo_modle_2);
                    if (twoPoint != null) twoPoint.setModle("01");
                } else {
                    tModle.setText(R.string.fenduo_modle_3);
                    if (twoPoint != null) twoPoint.setModle("02");
                }
            }
        });

        // The wheel is created in code and added to the layout's container before the popup is
        // shown.
        linear.addView(weel);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }

    /**
     * Wheel index shared by all three pickers; each picker resets it when it opens, and only one
     * full-screen popup is open at a time.
     */
    private int modlePosition = 0;

    /**
     * Two-mode picker for types other than "4" and "11"; index 0 saves "00", any other index saves
     * "01".
     */
    private void showPopup() {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        final PopupWindow popup = new PopupWindow(view, -1, -1, true);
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
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5); // 设置显示行数
        weel.setCyclic(false);// 不可循环滚动
        String[] modle = new String[]{getString(R.string.air_sys_modle_1), getString(R.string.air_sys_modle_2)};
        weel.setAdapter(new ArrayWheelAdapter<String>(modle));// 设置显示内容
        weel.setCurrentItem(0);
        modlePosition = 0;
        weel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                modlePosition = newValue;
            }
        });

        view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (modlePosition == 0) {
                    tModle.setText(R.string.air_sys_modle_1);
                    if (twoPoint != null) twoPoint.setModle("00");
                } else {
                    tModle.setText(R.string.air_sys_modle_2);
                    if (twoPoint != null) twoPoint.setModle("01");
                }
            }
        });

        linear.addView(weel);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }

    /**
     * Speed names for the open speed picker, rebuilt each time it opens so the confirm handler
     * indexes the list that matches the device type.
     */
    private String[] modle;

    /**
     * Speed picker; the wheel index is turned into a two-digit speed code when confirmed.
     */
    private void showSpeedPopup() {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        final PopupWindow popup = new PopupWindow(view, -1, -1, true);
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
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5); // 设置显示行数
        weel.setCyclic(false);// 不可循环滚动
        // Type "11" offers three speeds, other types five; the first entry for other types is the
        // speed_0 string.
        if (dev_type.equals("11")) {
            modle = new String[3];
            modle[0] = getString(R.string.air_sys_speed_1);
            modle[1] = getString(R.string.air_sys_speed_2);
            modle[2] = getString(R.string.air_sys_speed_3);
        } else {
            modle = new String[5];
            modle[0] = getString(R.string.air_sys_speed_0);
            modle[1] = getString(R.string.air_sys_speed_1);
            modle[2] = getString(R.string.air_sys_speed_2);
            modle[3] = getString(R.string.air_sys_speed_3);
            modle[4] = getString(R.string.air_cond_speed_4);
        }

        weel.setAdapter(new ArrayWheelAdapter<String>(modle));// 设置显示内容
        weel.setCurrentItem(0);
        modlePosition = 0;
        weel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                modlePosition = newValue;
            }
        });

        view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // For types other than "11" the code equals the index, e.g. index 3 saves "03".
                if (!dev_type.equals("11")) {
                    if (modlePosition == 0) {
                        tSpeed.setText(modle[0]);
                        if (twoPoint != null) twoPoint.setSpeed("00");
                    } else if (modlePosition == 1) {
                        tSpeed.setText(modle[1]);
                        if (twoPoint != null) twoPoint.setSpeed("01");
                    } else if (modlePosition == 2) {
                        tSpeed.setText(modle[2]);
                        if (twoPoint != null) twoPoint.setSpeed("02");
                    } else if (modlePosition == 3) {
                        tSpeed.setText(modle[3]);
                        if (twoPoint != null) twoPoint.setSpeed("03");
                    } else if (modlePosition == 4) {
                        tSpeed.setText(modle[4]);
                        if (twoPoint != null) twoPoint.setSpeed("04");
                    }
                } else {
                    // For type "11" codes start at "01", so index 0 saves "01" and index 2 saves
                    // "03".
                    if (modlePosition == 0) {
                        tSpeed.setText(modle[0]);
                        if (twoPoint != null) twoPoint.setSpeed("01");
                    } else if (modlePosition == 1) {
                        tSpeed.setText(modle[1]);
                        if (twoPoint != null) twoPoint.setSpeed("02");
                    } else {
                        tSpeed.setText(modle[2]);
                        if (twoPoint != null) twoPoint.setSpeed("03");
                    }
                }

            }
        });

        linear.addView(weel);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }

    // 传递过来的时间值转换
    private synchronized String setTime(int minute) {
        int hour = minute / 60;
        hour += 6;
        // Only one wrap is applied, so this gives a valid hour for offsets up to 2519 minutes.
        if (hour >= 24) {
            hour = hour - 24;
        }
        int minu = minute % 60;

        String h = hour + "";
        // Hours and minutes are zero-padded to two digits, so stripping the colon always leaves
        // four characters for sjwd.
        if (hour < 10)
            h = "0" + h;
        String m = minu + "";
        if (minu < 10)
            m = "0" + m;
        return h + ":" + m;
    }

    /**
     * Display name for the five-speed codes: "00" is speed_1, "01"-"03" use the air_sys_speed
     * names, and any other code, including "04", is speed_0.
     */
    private String getSpeedName(String type) {
        if (type.equals("00")) {
            return getString(R.string.speed_1);
        } else if (type.equals("01")) {
            return getString(R.string.air_sys_speed_1);
        } else if (type.equals("02")) {
            return getString(R.string.air_sys_speed_2);
        } else if (type.equals("03")) {
            return getString(R.string.air_sys_speed_3);
        } else {
            return getString(R.string.speed_0);
        }
    }

    /**
     * 分多的风速
     */
    private String getFenduoName(String type) {
        if (type.equals("01")) {
            return getString(R.string.air_sys_speed_1);
        } else if (type.equals("02")) {
            return getString(R.string.air_sys_speed_2);
        } else if (type.equals("03")) {
            return getString(R.string.air_sys_speed_3);
        } else {
            return getString(R.string.air_sys_speed_1);
        }
    }

    /**
     * Posts the schedule together with the device, the user's token and cid, and the week string
     * from the grid adapter.
     */
    private void save(String sjwd) {
        AjaxParams params = new AjaxParams();
        params.put("mac", mac);
        params.put("dev_type", dev_type);
        params.put("sjwd", sjwd);
        // The id is sent only when an existing program was passed in through the intent.
        if (program != null) params.put("id", program.getId());
        params.put("accesstoken", MyApplication.getToken());
        params.put("week", adapter.getChoose());
        params.put("cid", MyApplication.getUser_2().getCid());
        HttpUtil http = new HttpUtil(baseContext);
        // On success the activity returns result code 101 to its caller and closes; on failure it
        // stays open with the error shown, so the edits can be saved again.
        http.httpPost(true, R.string.loading, "setNewTiming", params, new RequestCallBack() {

            @Override
            public void successResult(Object data) {
                showToast(R.string.set_success);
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
        if (hasFocus && isFirst) {
            isFirst = false;

            if (program != null) {
                List<AirCondData> modle = program.getProgram();
                // Type "4" entries have their air mode forced to "01" before being drawn, because
                // those devices have no mode choice.
                if (dev_type.equals("4")) { // 空净
                    for (int i = 0; i < modle.size(); i++) {
                        modle.get(i).setAirModle("01");
                    }
                }
                // Uses the same point type 3 that init set on the dial.
                cirView.resetAirSys(modle, 3);
            }
        }
    }

}
