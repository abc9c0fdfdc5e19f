/*
 * Shows how many sensors are bound to the device whose mac arrives in the intent, and lets the
 * user bind one more. At startup and after each successful bind, getCurrentSensor asks the server
 * for the bindings and writes either the count or a "no" string into tType. Tapping the sensor row
 * fetches the user's sensors, shows them in a bottom popup list, and on confirm posts the chosen
 * mac through bind. getRoomSensor and showSensorList use the intent's room value and roomPosition
 * to query devices by type and show them in a wheel picker. showChuanganDialog reuses a rename
 * dialog layout with its own title.
 */
package com.galmera.meijing.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.common.wheelview.ArrayWheelAdapter;
import com.galmera.common.wheelview.OnWheelChangedListener;
import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.SensorChooseAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.BindSensor;
import com.galmera.meijing.model.SensorChoose;
import com.galmera.meijing.model.SensorMac;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class AirsysBindSensorActivity extends BaseActivity {

    /**
     * mac identifies the target device in the bind and binding queries; roomId is sent as areaid.
     * All three come from intent extras and are null when an extra is absent.
     */
    private String mac, roomId, type;
    /**
     * tType shows the bound-sensor count or the "no" text.
     */
    private TextView tMac, tType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airsys_bind_sensor);

        init();
    }

    private void init() {
        goBack();
        setTitleName(R.string.bind_sensor);

        mac = getIntent().getStringExtra("mac");
        roomId = getIntent().getStringExtra("room");
        type = getIntent().getStringExtra("type");

        findViewById(R.id.v_sensor_1).setOnClickListener(click);
        tMac = (TextView) findViewById(R.id.t_mac);
        tType = (TextView) findViewById(R.id.t_type);

        // Fills the count as soon as the screen opens.
        getCurrentSensor();
    }

    /**
     * One listener shared across views and dispatched by id; only v_sensor_1 is handled.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_sensor_1:
                    getChuangan();
                    break;
            }
        }
    };

    /**
     * Fetches the user's sensors by cid. A non-empty list opens the chooser popup. An empty list
     * and a request error both show the same no_sensor_data toast.
     */
    private void getChuangan() {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("cid", MyApplication.getUser_2().getCid());
        http.post(true, R.string.loading, "http://api.sensor-service.example:2018/xfapi/getUserCgqDevice", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                Log.e("cxc", data.toString());
                List<SensorChoose> list = GsonTools.getList((JSONArray) data, SensorChoose.class);
                if (list != null && list.size() > 0) {
                    showChuanganPopup(list);
                } else {
                    showToast(R.string.no_sensor_data);
                }
            }

            @Override
            public void errorResult(String error) {
                Log.e("vvv", error);
                showToast(R.string.no_sensor_data);
            }
        });
    }

    /**
     * Opens a focusable full-screen popup that slides in from the bottom. Cancel and background
     * taps only dismiss it, while confirm binds the adapter's current choice and then dismisses.
     * The list is attached before addFirst fills the adapter.
     */
    private void showChuanganPopup(List<SensorChoose> list) {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_sonsor_choose, null);
        final PopupWindow popup = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT, true);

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

        final SensorChooseAdapter adapter = new SensorChooseAdapter(baseContext);

        view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen value goes to bind, which sends it as cgqmacs.
                String mac = adapter.getChoose();
                bind(mac);
                popup.dismiss();
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        adapter.addFirst(list);

        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }

    /**
     * Index of the wheel's current item. It is reset to 0 each time the wheel is built and updated
     * by the changing listener.
     */
    private int roomPosition;

    /**
     * Queries devices of the given dev_type in the roomId area. A non-empty result opens the wheel
     * popup; an empty result or an error shows the no_sensor toast.
     */
    private void getRoomSensor(final String type) {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mid", MyApplication.getUser_2().getMid());
        params.put("dev_type", type);
        params.put("areaid", roomId);
        http.post(true, R.string.loading, "http://api.sensor-service.example:2018/xfapi/getUserDeviceByDevType", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                List<SensorMac> list = GsonTools.getList((JSONArray) data, SensorMac.class);
                if (list != null && list.size() > 0) {
                    showSensorList(list, type);
                } else {
                    showToast(R.string.no_sensor);
                }
            }

            @Override
            public void errorResult(String error) {
                showToast(R.string.no_sensor);
            }
        });
    }

    private void showSensorList(List<SensorMac> list, String type) {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        final PopupWindow popup = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT, true);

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
        // Shows five rows at a time and is not cyclic, so scrolling stops at the first and last
        // entries.
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5);
        weel.setCyclic(false);

        // Copies the list into an array, because ArrayWheelAdapter is built from an array and its
        // length.
        SensorMac[] room = new SensorMac[list.size()];
        for (int i = 0; i < list.size(); i++) {
            room[i] = list.get(i);
        }
        weel.setAdapter(new ArrayWheelAdapter(room, room.length));
        weel.setCurrentItem(0);
        roomPosition = 0;
        weel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                roomPosition = newValue;
            }
        });

        // Confirm only closes the popup; the picked index stays in roomPosition.
        view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        linear.addView(weel);

        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }

    /**
     * Reuses the rename dialog with a bind title. Confirm closes the dialog only when the text
     * field is non-empty; otherwise the dialog stays open.
     */
    private void showChuanganDialog() {
        final Dialog dialog = new Dialog(baseContext);
        MyUtils.showMyDialog(dialog, R.layout.dialog_reset_name);

        ((TextView) dialog.findViewById(R.id.t_title_name)).setText(R.string.bind_cgq);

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
                String sensorMac = eName.getText().toString();
                if (!sensorMac.equals("")) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the device mac with the sensor value. On success it shows a toast and re-reads the
     * bindings so the count updates; on failure it only shows a toast.
     */
    private void bind(String sensorMac) {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mac", mac);
        params.put("cgqmacs", sensorMac);
        http.post(true, R.string.loading, "http://api.sensor-service.example:2018/xfapi/bindCgqDevice", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                showToast(R.string.bind_success);
                getCurrentSensor();
            }

            @Override
            public void errorResult(String error) {
                showToast(R.string.bind_fail);
            }
        });
    }

    /**
     * Writes the number of bindings followed by the cell_ge string, so two bindings show as "2"
     * plus that text. An empty list and an error both show the "no" string.
     */
    private void getCurrentSensor() {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("cid", MyApplication.getUser_2().getCid());
        params.put("mac", mac);
        http.post(true, R.string.loading, "http://api.sensor-service.example:2018/xfapi/getCgqDeviceBind", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                List<BindSensor> list = GsonTools.getList((JSONArray) data, BindSensor.class);
                if (list != null && list.size() > 0) {
                    tType.setText(list.size() + getString(R.string.cell_ge));
                } else {
                    tType.setText(R.string.no);
                }
            }

            @Override
            public void errorResult(String error) {
                tType.setText(R.string.no);
            }
        });
    }
}
