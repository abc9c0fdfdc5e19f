/*
 * Takes a Wi-Fi name and password and provisions a device through one of several paths, picked by
 * the device type the user selects, then closes once a path reports the device linked. The type
 * list is loaded from getUserDeviceType when the screen is created. The wheel popup sets type and
 * typeChoose, and the confirm handler reads both. In mode 3 the SmartLink listener and the
 * DeviceConnectUtil callbacks share the mark field so that one failure toast is shown, and a
 * success on either path stops the other one if it is running. onDestroy detaches the listener and
 * stops both paths.
 */
package com.galmera.meijing.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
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
import com.galmera.meijing.model.DeviceType;
import com.galmera.meijing.utils.DeviceConnectUtil;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.MyProgressDialog;
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v3.SnifferSmartLinker;
import com.yunho.util.AddDeviceMessage;
import com.yunho.util.AddDeviceUtil;
import com.yunho.util.ConfigListener;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 功能：配网
 */

public class ConndeviceActivity extends BaseActivity {

    private EditText eWifiName;
    private EditText eWifiPass;

    /**
     * Obtained from SnifferSmartLinker.getInstance() in onCreate and used by modes 0 and 3.
     */
    private ISmartLinker mSnifferSmartLinker;
    /**
     * A new dialog is created on each confirm, and every success and failure callback dismisses
     * it, so those callbacks run only after a confirm has created it.
     */
    private MyProgressDialog dialog;

    // 配网方式 0：SmartLink 1：AddDeviceUtil 3：SmartLink与DeviceConnectUtil同时
    private int typeChoose = 0;

    /**
     * Shows the chosen type's name; while its text still equals please_choose, no type has been
     * picked.
     */
    private TextView tType;
    private List<DeviceType> typeList;
    /**
     * Assigned only when the type popup is confirmed; the confirm handler reads its type code.
     */
    private DeviceType type;
    /**
     * Wheel index, updated on every scroll and read when the popup is confirmed.
     */
    private int typePosition;

    //第三方sdk
    private AddDeviceUtil addDevice;

    //配网连接工具类
    private DeviceConnectUtil connUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conn_device);

        goBack();
        setTitleName(R.string.conn_device);

        eWifiName = (EditText) findViewById(R.id.e_wifi_name);
        eWifiPass = (EditText) findViewById(R.id.e_wifi_pass);
        tType = (TextView) findViewById(R.id.t_device_system_type);

        findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String wifiname = eWifiName.getText().toString();
                String wifiPass = eWifiPass.getText().toString();
                // Only an empty string is rejected, so a name or password made of spaces passes
                // this check.
                if (wifiname.equals("") || wifiPass.equals("")) {
                    showToast(R.string.input_wifi_name_pass);
                    return;
                }

                if (wifiname.equals("") || wifiPass.equals("")) {
                    showToast(R.string.input_wifi_name_pass);
                    return;
                }

                // An unselected type is detected by the label text rather than by type being null.
                if (tType.getText().toString().equals(getString(R.string.please_choose))) {
                    showToast(R.string.choose_device_modle);
                    return;
                }

                // Type code "2" skips provisioning here and passes both credentials to
                // AddAirSysFujiActivity with request code 5; onActivityResult decides whether this
                // screen closes afterwards.
                if (type.getTypecode().equals("2")) {
                    Intent intent = new Intent(baseContext, AddAirSysFujiActivity.class);
                    intent.putExtra("name", eWifiName.getText().toString());
                    intent.putExtra("pass", eWifiPass.getText().toString());
                    startActivityForResult(intent, 5);
                    return;
                }
                dialog = MyProgressDialog.show(baseContext, getString(R.string.conn_ing));
                // Resets the shared failure flag, so a result from an earlier attempt neither
                // suppresses nor triggers this attempt's toast.
                mark = 0;
                try {
                    if (typeChoose == 0) {
                        // SmartLink's start takes the password before the SSID, the reverse of the
                        // order in the other two calls.
                        mSnifferSmartLinker.start(baseContext, wifiPass, wifiname);
                    } else if (typeChoose == 1) {
                        if (addDevice != null) {
                            // Mode 1 relies on initSmart having built addDevice when type code 5
                            // was chosen; if it is null, no configuration starts.
                            addDevice.configDevice(null, wifiname, wifiPass, 2);
                        }
                    } else if (typeChoose == 3) {
                        mSnifferSmartLinker.start(baseContext, wifiPass, wifiname);
                        // Mode 3 runs SmartLink and DeviceConnectUtil side by side; whichever
                        // reports success first finishes the activity.
                        startConnect(wifiname, wifiPass);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Prefills the name field with the SSID of the network the phone is on, or an empty
        // string.
        eWifiName.setText(getSSid());
        mSnifferSmartLinker = SnifferSmartLinker.getInstance();
        mSnifferSmartLinker.setOnSmartLinkListener(new OnSmartLinkListener() {
            @Override
            public void onLinked(SmartLinkedModule module) {
                // A linked module ends the attempt: the DeviceConnectUtil path, if one was
                // started, is stopped before the screen closes.
                dialog.dismiss();
                showToast(R.string.device_linked);
                if (connUtil != null) {
                    connUtil.stopConfig();
                }
                finish();
            }

            @Override
            public void onCompleted() {
                // Only dismisses the dialog; no toast is shown and the screen stays open.
                dialog.dismiss();
            }

            @Override
            public void onTimeOut() {
                dialog.dismiss();
                // Shows the timeout toast when SmartLink runs alone or DeviceConnectUtil already
                // failed (mark 1); otherwise it records mark 2 so that DeviceConnectUtil's later
                // failure shows the toast instead.
                if (mark == 1 || typeChoose != 3) {
                    showToast(R.string.time_out);
                }
                mark = 2;
            }
        });

        findViewById(R.id.view_modle_choose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePopup();
            }
        });

        // Loads the types in the background with needShow false, so the popup does not open by
        // itself.
        getDeviceType(false);
    }

    /**
     * Coordinates the two failure paths of mode 3 so that only the second to fail shows a toast.
     * Example: a SmartLink timeout sets 2, then a DeviceConnectUtil error sees 2 and shows
     * peiwang_fail. It goes back to 0 at the start of each attempt and on DeviceConnectUtil success.
     */
    private int mark = 0;

    /**
     * Builds a fresh DeviceConnectUtil for each attempt and stores it in connUtil so that onLinked
     * and onDestroy can stop it.
     */
    private void startConnect(String ssid, String passw) {
        connUtil = new DeviceConnectUtil();
        connUtil.init(baseContext);
        connUtil.start(ssid, passw, new DeviceConnectUtil.ConnectResult() {
            @Override
            public void success(String address) {
                dialog.dismiss();
                if (mSnifferSmartLinker != null) {
                    mark = 0;
                    mSnifferSmartLinker.stop();
                }
                showToast(R.string.device_linked);
                finish();
            }

            @Override
            public void error(String message) {
                // Trace: an error arriving first sees mark 0, stays silent and sets 1, leaving the
                // dialog up until SmartLink's timeout shows the toast.
                if (mark == 2) {
                    dialog.dismiss();
                    showToast(R.string.peiwang_fail);
                }
                mark = 1;
            }
        });
    }

    private void showTypePopup() {
        // Without loaded types it shows a toast and refetches with needShow true, so the popup
        // opens once a non-empty list arrives.
        if (typeList != null && typeList.size() != 0) {
            View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
            final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
            view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
            view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    // typePosition was reset to 0 when the wheel was built, so confirming without
                    // scrolling picks the first type.
                    type = typeList.get(typePosition);
                    tType.setText(type.getCode_name());
                    // Type code 5 uses AddDeviceUtil (mode 1) and creates it lazily; codes 2, 8,
                    // 802, 12, 13 and 99 use mode 3; every other code uses SmartLink alone (mode
                    // 0).
                    if (type.getTypecode().equals("5")) {
                        typeChoose = 1;
                        initSmart();
                    } else {
                        typeChoose = 0;
                        if (type.getTypecode().equals("2") || type.getTypecode().equals("8") || type.getTypecode().equals("802") || type.getTypecode().equals("12") || type.getTypecode().equals("13") || type.getTypecode().equals("99")) {
                            typeChoose = 3;
                        }
                    }
                }
            });
            LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
            final WheelView weel = new WheelView(baseContext);
            weel.setVisibleItems(5);
            weel.setCyclic(false);

            // This local array named type shadows the field inside this block; the confirm
            // listener above still writes the field, because it comes before this declaration.
            DeviceType[] type = new DeviceType[typeList.size()];
            for (int i = 0; i < type.length; i++) {
                type[i] = typeList.get(i);
            }
            weel.setAdapter(new ArrayWheelAdapter<DeviceType>(type, type.length));
            weel.setCurrentItem(0);
            typePosition = 0; // the wheel opens on the first item again

            weel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(final WheelView wheel, int oldValue, int newValue) {
                    typePosition = newValue;
                }
            });
            linear.addView(weel);
            // The popup fills the screen and is focusable, so a tap on the background view or on
            // cancel dismisses it.
            popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
            view.startAnimation(animation);
        } else {
            showToast(R.string.no_device_type_info);
            getDeviceType(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 19 and 222 close this screen whatever the request code; any other result
        // leaves it open.
        if (resultCode == 19) {
            finish();
        } else if (resultCode == 222) {
            finish();
        }
    }


    private void initSmart() {
        // Built once and then reused by every later mode-1 attempt on this screen.
        if (addDevice == null) {
            addDevice = new AddDeviceUtil(baseContext, 1, new ConfigListener() {
                @Override
                public void onSuccess(AddDeviceMessage deviceMessage) {
                    // Both ConfigListener callbacks switch to the UI thread with runOnUiThread
                    // before touching the dialog, the toast or finish.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            showToast(R.string.device_linked);
                            finish();
                        }
                    });
                }

                @Override
                public void onFail() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // A mode-1 failure is reported with the same timeout message that
                            // SmartLink uses.
                            showToast(R.string.time_out);
                        }
                    });
                }
            });
        }
    }

    // 获取设备类型
    private void getDeviceType(final boolean needShow) {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        http.httpPost(false, 0, "getUserDeviceType", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                // Each response replaces the cached list; the popup opens only on a refetch with
                // needShow true that returned a non-empty list.
                typeList = GsonTools.getList((JSONArray) data, DeviceType.class);
                if (typeList != null && typeList.size() != 0 && needShow) {
                    showTypePopup();
                }
            }

            @Override
            public void errorResult(String error) {
            }
        });
    }

    private String getSSid() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                String ssid = wi.getSSID();
                // Android returns a UTF-8 SSID wrapped in double quotes, and they are stripped
                // here; for example the seven-character "\"Home\"" gives Home, while unquoted
                // names are returned as they are.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    return ssid.substring(1, ssid.length() - 1);
                } else {
                    return ssid;
                }
            }
        }
        // With no Wi-Fi service or connection info, the name field starts empty.
        return "";
    }

    @Override
    protected void onDestroy() {
        if (mSnifferSmartLinker != null) {
            // The listener is cleared before stop, so no further SmartLink callbacks reach this
            // activity.
            mSnifferSmartLinker.setOnSmartLinkListener(null);
            mSnifferSmartLinker.stop();
        }
        if (connUtil != null) {
            connUtil.stopConfig();
        }
        super.onDestroy();
    }
}
