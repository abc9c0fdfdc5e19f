/*
 * Collects a device MAC from the launching intent, lets the user pick an area, a brand and a model
 * from server-fetched lists in bottom wheel popups, then posts the binding. Areas and brands are
 * requested as soon as the screen opens. Models are requested only after a brand is chosen, using
 * that brand's code number, and confirming a new brand clears any chosen model. Completing needs
 * an area, a brand, a model and a non-empty MAC. On success it refreshes the main screen's device
 * list and finishes with result code 19. The static bind field points at the live instance until
 * onDestroy.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.galmera.common.wheelview.ArrayWheelAdapter;
import com.galmera.common.wheelview.OnWheelChangedListener;
import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.MyRoom;
import com.galmera.meijing.model.SysType;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 绑定设备
 * 
 */
public class BindDeviceActivity extends BaseActivity {

    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy, so it is
     * null whenever no instance is alive.
     */
    public static BindDeviceActivity bind;
    /**
     * eDeviceMac is prefilled with the intent's MAC, and its text, not the original extra, is what
     * bind() sends, so the user can edit it before completing.
     */
    private EditText          eDeviceMac, eChuangan;
    private TextView          tPlace, tModle,tBrand;
    private String            mac;
    /**
     * modleCode holds the device type passed in as "code". It filters the brand query and is sent
     * as dev_type when binding. The "" defaults are overwritten in init(), and getStringExtra
     * returns null for a missing extra.
     */
    private String            modleCode  = "",modleType ="",code_num="";
    /**
     * These three selections are all null until the matching popup is confirmed, and all three
     * must be non-null before the complete button sends anything.
     */
    private MyRoom            area;
    private SysType           sysBrand,sysModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        bind = this;
        init();
    }

    /** 初始化布局组件 */
    private void init() {
        goBack();
        setTitleName(R.string.device_bind);
        // Extras are read before the views so the MAC field can be filled immediately below.
        mac = getIntent().getStringExtra("mac");
        modleCode = getIntent().getStringExtra("code");
        modleType = getIntent().getStringExtra("type");
        code_num = getIntent().getStringExtra("code_num");
        eDeviceMac = (EditText) findViewById(R.id.e_mac_address);
        eChuangan = (EditText) findViewById(R.id.e_xin_address);
        eDeviceMac.setText(mac);
        tPlace = (TextView) findViewById(R.id.t_place);
        tBrand = (TextView) findViewById(R.id.t_device_number);
        tModle = (TextView) findViewById(R.id.t_model);
        findViewById(R.id.t_place_choose).setOnClickListener(click);
        findViewById(R.id.t_complete).setOnClickListener(click);
        findViewById(R.id.t_brand_choose).setOnClickListener(click);
        findViewById(R.id.t_model_choose).setOnClickListener(click);
        // Areas and brands are fetched up front so their popups can usually open at once. Models
        // depend on the chosen brand, so they are not fetched here.
        getPlace();
        getBrand();
    }
    
    /**点击事件*/
    private OnClickListener      click          = new OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        switch (v.getId()) {
                                                            case R.id.t_brand_choose:
                                                                showBrandPopup();
                                                                break;
                                                            case R.id.t_place_choose:
                                                                showPlacePopup();
                                                                break;
                                                            case R.id.t_model_choose:
                                                                // Models are looked up by the brand's code number,
                                                                // so the model picker stays blocked until a brand
                                                                // has been confirmed.
                                                                if(sysBrand == null){
                                                                    showToast(R.string.choose_pp_first);
                                                                    return;
                                                                }
                                                                showModelPopup();
                                                                break;
                                                            case R.id.t_complete:
                                                                // Checks run in a fixed order: the three selections
                                                                // first, then the MAC text. A request is sent only
                                                                // when both checks pass.
                                                                if (area == null
                                                                    || sysModel == null || sysBrand == null) {
                                                                    showToast(R.string.all_not_empty);
                                                                } else {
                                                                    String macAddress = eDeviceMac
                                                                        .getText().toString();
                                                                    // The text is compared untrimmed, so only a
                                                                    // completely empty field is rejected here.
                                                                    if (macAddress.equals("")) {
                                                                        showToast(R.string.input_mac);
                                                                    } else {
                                                                        bind(macAddress);
                                                                    }
                                                                }
                                                                break;
                                                            default:
                                                                break;
                                                        }

                                                    }
                                                };

    /**选择地方*/
    private List<MyRoom> areaList;
    private int             areaPosition;
    /** 获取地点 */
    private void getPlace() {
        // Posts the token, member id and house id. On success, areaList is replaced with the
        // parsed MyRoom entries. Errors are ignored, so areaList keeps its previous value.
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mid", MyApplication.getUser_2().getMid());
        params.put("fhid",MyApplication.getHouseId());
        String url = "http://api.example:2018/mjapi/getUserArea";
        http.post(false, 0, url, params, new RequestCallBack() {

            @Override
            public void successResult(Object data) {
                areaList = GsonTools.getList((JSONArray)data, MyRoom.class);
            }

            @Override
            public void errorResult(String error) {

            }
        });
    }
    /** 显示地点 */
    private void showPlacePopup() {
        // With no areas loaded, a toast is shown and a new fetch starts. The popup does not open
        // when that fetch lands, so the user has to tap again.
        if(areaList == null || areaList.size()==0){
            showToast(R.string.no_place_info);
            getPlace();
            return;
        }
        // Reset so that confirming without scrolling selects the first entry.
        areaPosition = 0;
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        // A focusable, full-screen popup. The view_bac background catches taps outside the picker
        // and dismisses it, the same as cancel.
        final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT, true);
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
                // Uses the index the wheel reported last. For example, scrolling from item 0 to
                // item 2 makes areaPosition 2, so areaList.get(2) is stored and its area name is
                // shown.
                area = areaList.get(areaPosition);
                tPlace.setText(area.getAreaname());
            }
        });
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5);
        weel.setCyclic(false);
        // This local array shadows the area field inside this method. The list is copied into an
        // array because the adapter takes an array plus an item count.
        MyRoom[] area = new MyRoom[areaList.size()];
        for (int i = 0; i < area.length; i++) {
            area[i] = areaList.get(i);
        }
        weel.setAdapter(new ArrayWheelAdapter<MyRoom>(area, area.length));
        weel.setCurrentItem(0);
        areaPosition = 0;
        // Each wheel movement overwrites the stored index, so confirm always reads the item
        // currently centred.
        weel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                areaPosition = newValue;
            }
        });
        linear.addView(weel);
        // Shown at 0,0 with no gravity and MATCH_PARENT size, so it covers the whole window. The
        // from_bottom animation then slides the content in.
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }
    
    /**选择品牌*/
    private List<SysType>     brandList;
    /**
     * brandList holds the brands for the device type given in the intent. brandPosition is the
     * wheel index while the brand popup is open.
     */
    private int               brandPosition;
    /** 获取品牌 */
    private void getBrand() {
        // Posts the token and dev_type. On success, brandList is replaced. On failure, the
        // server's error text is shown as a toast.
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("dev_type", modleCode);
        String url = "http://api.example:2018/mjapi/getUserDevicePP";
        http.post(false, 0, url, params, new RequestCallBack() {

            @Override
            public void successResult(Object data) {
                brandList = GsonTools.getList((JSONArray) data, SysType.class);
            }

            @Override
            public void errorResult(String error) {
                showToast(error);
            }
        });
    }
    
    private void showBrandPopup() {
        // Unlike the place picker, an empty brand list only starts a refetch with no toast. The
        // user taps again after the data arrives.
        if(brandList == null || brandList.size()==0){
            getBrand();
            return;
        }
        brandPosition = 0;
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT, true);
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
                sysBrand = brandList.get(brandPosition);
                tBrand.setText(sysBrand.getCode_name());
                // A new brand makes the old model invalid. Clearing sysModel forces a new model
                // choice before completing, and clearing modleList makes the next model tap fetch
                // the models for this brand.
                sysModel = null;
                modleList = null;
                tModle.setText(R.string.please_choose);
            }
        });
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5);
        weel.setCyclic(false);
        SysType[] type = new SysType[brandList.size()];
        for (int i = 0; i < type.length; i++) {
            type[i] = brandList.get(i);
        }
        weel.setAdapter(new ArrayWheelAdapter<SysType>(type, type.length));
        weel.setCurrentItem(0);
        brandPosition = 0;
        weel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                brandPosition = newValue;
            }
        });
        linear.addView(weel);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }
    /**选择规格型号*/
    private List<SysType>   modleList;
    /**
     * modleList caches the models for the currently confirmed brand and is set back to null
     * whenever a brand is confirmed.
     */
    private int             modelPosition;
    /** 获取型号，规格 */
    private void getModel() {
        // Posts the token and the chosen brand's code number. sysBrand must be non-null here,
        // which the click handler guarantees before reaching showModelPopup.
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("ppcode", sysBrand.getCode_num());
        String url = "http://api.example:2018/mjapi/getUserDeviceXH";
        http.post(false, 0, url, params, new RequestCallBack() {

            @Override
            public void successResult(Object data) {
                modleList = GsonTools.getList((JSONArray) data, SysType.class);
                if(modleList!=null && modleList.size()>0){
                    // Opening the popup straight from the response means one tap on the model
                    // button both loads and shows the list. An empty result opens nothing and
                    // shows no message.
                    showModelPopup();
                }
            }

            @Override
            public void errorResult(String error) {
                showToast(error);
            }
        });
    }
    private void showModelPopup() {
        // A missing or empty list hands off to getModel, whose success handler calls back into
        // this method once data exists.
        if(modleList == null || modleList.size() ==0){
            getModel();
            return;
        }
        modelPosition = 0;
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
        final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT, true);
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
                sysModel = modleList.get(modelPosition);
                tModle.setText(sysModel.getCode_name());
            }
        });
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.vie_temp);
        WheelView weel = new WheelView(baseContext);
        weel.setVisibleItems(5);
        weel.setCyclic(false);
        SysType[] type = new SysType[modleList.size()];
        for (int i = 0; i < type.length; i++) {
            type[i] = modleList.get(i);
        }
        weel.setAdapter(new ArrayWheelAdapter<SysType>(type, type.length));
        weel.setCurrentItem(0);
        modelPosition = 0;
        weel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                modelPosition = newValue;
            }
        });
        linear.addView(weel);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
        view.startAnimation(animation);
    }
    
    /**绑定设备*/
    private void bind(String devicemac) {
        // Posts the MAC, area id, brand and model code numbers, device type, and the user's mid
        // and cid. dev_xyjb is always sent as an empty string.
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("dev_mac", devicemac);
        // Coordinates are attached only when the application has a location. dev_x carries
        // latitude and dev_y carries longitude, each turned into text by string concatenation; for
        // example, 31.2 becomes "31.2".
        BDLocation location = MyApplication.getMainInstance().getLocation();
        if(location!=null){
            params.put("dev_x", location.getLatitude()+"");
            params.put("dev_y", location.getLongitude()+"");
        }
        params.put("areaid", area.getAreaid());
        params.put("dev_xh", sysModel.getCode_num());
        params.put("dev_pp", sysBrand.getCode_num());
        params.put("dev_type", modleCode);
        params.put("mid", MyApplication.getUser_2().getMid());
        params.put("cid", MyApplication.getUser_2().getCid());
        params.put("dev_xyjb", "");
        String url = "http://api.example:2018/mjapi/addUserDevice";
        http.post(false, 0, url, params, new RequestCallBack() {
            
            @Override
            public void successResult(Object data) {
                showToast(R.string.device_bind_success);
                // The main screen's device list is refreshed before finishing so it already
                // includes the new device. The caller receives result code 19.
                MyApplication.getMainInstance().refreshDevice();
                setResult(19);
                finish();
            }
            
            @Override
            public void errorResult(String error) {
                showToast(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so the destroyed activity is no longer reachable through
        // bind.
        bind = null;
        super.onDestroy();
    }
}
