/*
 * Builds the home screen: it lists the user's device systems, shows indoor sensor readings in a
 * swipeable panel, and offers house switching, a weather popup, device adding and a location fix.
 * init runs once from onActivityCreated. It starts a repeating timer whose handler, on each tick,
 * reloads the working-system list into sysAdapter and rebuilds the sensor pager from a new
 * getNewUserDate response. The pager, initPagerView, setCloudData, changeAirData and the click
 * listener all share state: cloudList, the selected page index choose, the TextView fields that
 * are rebound to the current page, and airData0 to airData4. Weather data is fetched on a
 * background thread, handed over through sWeather, and shown by wHandler, and onDestroy stops both
 * timers and the location client.
 */
package com.galmera.meijing.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galmera.common.utils.StringUtil;
import com.galmera.common.view.NoScrollGridView;
import com.galmera.common.view.NoScrollListView;
import com.galmera.meijing.R;
import com.galmera.meijing.activity.AirCondGridActivity;
import com.galmera.meijing.activity.AirSystemGridActivity;
import com.galmera.meijing.activity.CaptureActivity;
import com.galmera.meijing.activity.ChooseSystemActivity;
import com.galmera.meijing.activity.CircleWaterGridActivity;
import com.galmera.meijing.activity.PurifyWaterGridActivity;
import com.galmera.meijing.activity.WeatherActivity;
import com.galmera.meijing.activity.WormGridActivity;
import com.galmera.meijing.adapter.DeviceDragAdapter;
import com.galmera.meijing.adapter.HouseAdapter;
import com.galmera.meijing.adapter.MainDeviceSysAdapter;
import com.galmera.meijing.adapter.SceneAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirData;
import com.galmera.meijing.model.CloudData;
import com.galmera.meijing.model.CurrentHouse;
import com.galmera.meijing.model.HouseData;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.model.MainSystem;
import com.galmera.meijing.model.WeatherFuiture;
import com.galmera.meijing.model.WeatherNow;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.service.LocationService;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;
import com.galmera.meijing.utils.SharedPreUtil;
import com.galmera.meijing.utils.WeatherHttp;
import com.galmera.meijing.view.MyViewPager;
import com.galmera.meijing.view.ViewWeather;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home fragment; every server call sends MyApplication's token plus the user's ids, and results
 * come back on RequestCallBack methods.
 */
public class MainFragment extends BaseFragment{

	private Dialog dialog;
	private View vTitle;
	private View vAdd,vHouse;
	private NoScrollGridView sceneGrid;
	private NoScrollListView deviceListView;
	private SceneAdapter sAdapter;
	private MainDeviceSysAdapter sysAdapter;

	private LinearLayout llWeather;
	private ViewWeather vWeather;
	private TextView tWeatherDate,tWeatherCity,tWeatherDay,tWeatherNow;
	private TextView   tSensorName,tDataName,tDataValue,tDataCell,tDataLevel;
	private TextView   tDataName1,tDataValue1,tDataCell1;
	private TextView   tDataName2,tDataValue2,tDataCell2;
	private TextView   tDataName3,tDataValue3,tDataCell3;
	private TextView   tDataName4,tDataValue4,tDataCell4;
	private ImageView  iWeather,iCloudgo,iCloudLeave;

	private TextView tHouse;
	private View vHouseLocation;

	/**
	 * Raw weather response text, written by the worker thread in getWeather and parsed by
	 * wHandler.
	 */
	private String sWeather = "";
	private WeatherNow weather;
	/**
	 * Forecast entries f1 to f5, in that order and only those present; showWeather reads index 0
	 * and WeatherActivity receives the whole list.
	 */
	private List<WeatherFuiture> list;
	private List<CloudData> cloudList;
	private List<HouseData> houseList;
	private boolean hasDevice = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the same view is reached again through getView in
		// onActivityCreated, where init binds it.
		View view = inflater.inflate(R.layout.fragment_main, null, false);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = this.getView();
		// Binding happens here rather than in onCreateView, so every field set in init is null
		// until the host activity has been created.
		init(view);
	}

	private void init(View view) {
		view.findViewById(R.id.menu).setOnClickListener(click);
		view.findViewById(R.id.view_add).setOnClickListener(click);
		view.findViewById(R.id.view_weather).setOnClickListener(click);
		
		vTitle = view.findViewById(R.id.titlle_view);
		vAdd = view.findViewById(R.id.add_device);
		vHouse = view.findViewById(R.id.v_room);
		tHouse = (TextView) view.findViewById(R.id.t_house);
		vHouseLocation = view.findViewById(R.id.v_house_location);
		vHouse.setOnClickListener(click);
		llWeather = (LinearLayout) view.findViewById(R.id.v_weather_show);
		//获取设备列表
		sysAdapter = new MainDeviceSysAdapter(baseContext,this);
		deviceListView = (NoScrollListView) view.findViewById(R.id.listview_device);
		deviceListView.setAdapter(sysAdapter);
		deviceListView.setOnItemClickListener(deviceClick);
		// The first refresh comes after 50 ms, then every 8000 ms; each tick calls both
		// getWorkingDevice and getRoomData.
		startTimer(50);
		getDevice();

		//刷新空调
		refreshKongtiaofuji();
		
		getCurrentHouse();
		initLocation();
	}
	
	/**
	 * Index of the sensor page the user last viewed, kept across the rebuilds every 8 s; showHouse
	 * resets it to 0 when a new house is picked.
	 */
	private int choose = 0; 
	/**
	 * Rebuilds the whole sensor panel from scratch on every call, so old pages and their widgets
	 * are discarded. Type "1" makes one page per cloudList entry and binds the selected one. Any
	 * other type makes a single page that is never bound, so it keeps its layout defaults. The
	 * icon fields are rebound to the new panel.
	 */
	private void showCloudData(String type){
		vCloud = LayoutInflater.from(baseContext).inflate(R.layout.view_weather, null);
		vCloud.findViewById(R.id.v_cloud_go_home).setOnClickListener(click);
		vCloud.findViewById(R.id.v_cloud_leave_home).setOnClickListener(click);
		iCloudgo = (ImageView)vCloud.findViewById(R.id.i_cloud_go_home);
		iCloudLeave = (ImageView)vCloud.findViewById(R.id.i_cloud_leave_home);
		if(type.equals("1")){
			pager = (MyViewPager) vCloud.findViewById(R.id.pager_chuangan);
			List<View> viewList = new ArrayList<View>();
			for(int i=0;i<cloudList.size();i++){
				
				View view = LayoutInflater.from(baseContext).inflate(R.layout.item_clound_chuan, null);
				viewList.add(view);
			}
			pagerAdapter = new MyViewPagerAdapter(viewList);
			pager.setAdapter(pagerAdapter);
			pager.addOnPageChangeListener(pageChage);
			// Clamps a stale index after the list shrinks: if choose is 3 and the new cloudList
			// has 2 entries, the pager opens at page 0.
			if(choose >= cloudList.size())
				choose = 0;
			pager.setCurrentItem(choose);
			// The restored page is bound directly here, and pageChage binds pages the user swipes
			// to later; initPagerView needs cloudList to have an entry at this index.
			initPagerView(choose);
		}else{
			// Placeholder path taken when the list is empty or the request failed; initPagerView
			// is not called, so tDataName and the other fields still point at widgets from the
			// previous panel, if any.
			pager = (MyViewPager) vCloud.findViewById(R.id.pager_chuangan);
			List<View> viewList = new ArrayList<View>();
			
			View view = LayoutInflater.from(baseContext).inflate(R.layout.item_clound_chuan, null);
			viewList.add(view);
			pagerAdapter = new MyViewPagerAdapter(viewList);
			pager.setAdapter(pagerAdapter);
			pager.addOnPageChangeListener(pageChage);
			pager.setCurrentItem(0);
		}
		
		// Replacing rather than adding keeps exactly one panel inside llWeather.
		this.llWeather.removeAllViews();
		this.llWeather.addView(vCloud);
		
	}
	private ViewPager.OnPageChangeListener pageChage = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int c) {choose = c;
			initPagerView(c);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
    private MyViewPager pager;
    private View vCloud;
private MyViewPagerAdapter pagerAdapter;
	
	/**
	 * Rebinds every shared TextView field, the ViewWeather and cloudData to the page at position.
	 * setCloudData and changeAirData write through these fields, so they always act on the page
	 * bound last. The slot click listeners are reattached on each bind.
	 */
	private void initPagerView(int position){
		View view = pagerAdapter.getChooseView(position);
		vWeather = (ViewWeather) view.findViewById(R.id.v_weather_circle);
		vWeather.showdata();
		// The pager pages and cloudList entries correspond one to one, because showCloudData made
		// one page per entry.
		cloudData = cloudList.get(position);
		tSensorName = (TextView) view.findViewById(R.id.t_sensor_name);
		tDataName = (TextView) view.findViewById(R.id.t_data_name);
		tDataValue = (TextView) view.findViewById(R.id.t_data_value);
		tDataCell = (TextView) view.findViewById(R.id.t_data_cell);
		tDataName1 = (TextView) view.findViewById(R.id.t_data_name_1);
		tDataValue1 = (TextView) view.findViewById(R.id.t_data_value_1);
		tDataCell1 = (TextView) view.findViewById(R.id.t_data_cell_1);
		tDataName2 = (TextView) view.findViewById(R.id.t_data_name_2);
		tDataValue2 = (TextView) view.findViewById(R.id.t_data_value_2);
		tDataCell2 = (TextView) view.findViewById(R.id.t_data_cell_2);
		tDataName3 = (TextView) view.findViewById(R.id.t_data_name_3);
		tDataValue3 = (TextView) view.findViewById(R.id.t_data_value_3);
		tDataCell3 = (TextView) view.findViewById(R.id.t_data_cell_3);
		tDataName4 = (TextView) view.findViewById(R.id.t_data_name_4);
		tDataValue4 = (TextView) view.findViewById(R.id.t_data_value_4);
		tDataCell4 = (TextView) view.findViewById(R.id.t_data_cell_4);
		tDataLevel = (TextView) view.findViewById(R.id.t_data_level);
		view.findViewById(R.id.v_data_1).setOnClickListener(click);
		view.findViewById(R.id.v_data_2).setOnClickListener(click);
		view.findViewById(R.id.v_data_3).setOnClickListener(click);
		view.findViewById(R.id.v_data_4).setOnClickListener(click);
		setCloudData();
	}

	private int cloudChoose = 0;
	private CloudData cloudData;
	/**
	 * airData0 is the reading shown in the large central slot, and airData1 to airData4 belong to
	 * the four small slots. setCloudData fills all five, changeAirData swaps one with airData0,
	 * and the click listener reads them, so it needs setCloudData to have run first.
	 */
	private AirData airData0,airData1,airData2,airData3,airData4;
	/**
	 * Sets up the Baidu client to scan every 10000 ms with address, description and POI data.
	 * MyLocationListener stops the client once a non-null result arrives, so in practice one fix
	 * is kept.
	 */
	private void initLocation(){//定位设置
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
		int span=10000;
		option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(false);//可选，默认false,设置是否使用gps
		option.setLocationNotify(false);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
		option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
		option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
		mLocationClient = new LocationClient(baseContext.getApplicationContext());
		mLocationClient.registerLocationListener( new MyLocationListener() );
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * Called on every refresh tick. A non-empty result replaces cloudList and shows one page per
	 * entry, with cloudData preset to the first entry. An empty or null result, or a failure,
	 * shows the single unbound placeholder page.
	 */
	private void getRoomData(){
		
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false,0, "getNewUserDate",params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				cloudList = GsonTools.getList((JSONArray) data, CloudData.class);
	
				if (cloudList!=null&&cloudList.size()>0) {

					cloudData = cloudList.get(0);
					showCloudData("1");
				}else{

					showCloudData("100");
				}
				
			}
			@Override
			public void errorResult(String error) {
				// On failure cloudList keeps its last value and only cloudData is cleared; the
				// placeholder page does not read either.
				cloudData = null;
				showCloudData("100");
			}
		});
	}

	/**
	 * Converts the raw TVOC value by dividing by 1000. Text that cannot be parsed, including null,
	 * which makes parseDouble throw, leaves 0.0 and shows "0.0". Results of 0.01 and above keep at
	 * most two fraction digits: "1234" gives 1.234, which shows as "1.23". Smaller results print
	 * in full: "5" gives 0.005, which shows as "0.005".
	 */
	private String getVocValue(String value){
		double s = 0.0d; 
		try{
			s = Double.parseDouble(value)/1000.0;
		}catch(Exception e){
			
		}
		String s1;
		if(s<0.01) 
			s1 = new StringBuilder(String.valueOf(s)).toString();
		else{
			// DecimalFormat follows the default locale, so the separators and grouping of large
			// values depend on the device.
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(2);
			s1 = df.format(s);
		}
		return s1;
	}
	
	/**
	 * Picks the reading for the large slot in a fixed order of priority: PM2.5, then temperature,
	 * then TVOC, then CO2, then humidity as the fallback. The chosen reading goes into airData0.
	 * The reading that would normally sit there takes the freed small slot and shows "--", because
	 * each later branch is only reached when the earlier readings are null. Example: with no PM2.5
	 * but a temperature, airData0 holds the temperature (type 1), and slot 1 shows PM2.5 as "--".
	 * The type numbers 0 to 4 stay tied to each metric, whatever its slot.
	 */
	private void setCloudData(){
		// A null area name leaves whatever text the page already had.
		if(cloudData.getAreaname()!=null){
			tSensorName.setText(cloudData.getAreaname());
		}
		
		if(cloudData.getDis_pm25in()!=null){
			tDataName.setText("PM2.5");
			tDataValue.setText(cloudData.getDis_pm25in());
			tDataCell.setText("μg/m3");
			tDataLevel.setText(cloudData.getDis_pm25in_info());
			this.vWeather.setPM25Bac(cloudData.getDis_pm25in(),tDataLevel);
			airData0 = new AirData("PM2.5", "μg/m3", cloudData.getDis_pm25in(), 
					cloudData.getDis_pm25in_info(), 0);
			airData1 = new AirData(getString(R.string.temp), getString(R.string.temp_mark), 
					cloudData.getDis_temp(), cloudData.getDis_temp_info(), 1);
			airData2 = new AirData("TVOC", "PPM", 
					cloudData.getVoc(), cloudData.getVoc_info(), 2);
			airData3 = new AirData("CO2", "PPM", 
					cloudData.getStatus_co2(), cloudData.getStatus_co2_info(), 3);
			airData4 = new AirData(getString(R.string.humi), "%", 
					cloudData.getStatus_rh(), cloudData.getStatus_rh_info(), 4);
			// resetData receives the central value together with the metric's type index, the same
			// numbers given to AirData.
			this.vWeather.resetData(cloudData.getDis_pm25in(), 0);
			
			tDataName1.setText(R.string.temp);
			tDataCell1.setText(R.string.temp_mark);
			
			if(cloudData.getDis_temp() !=null){
				// Temperatures have every "c" removed before display, so "23c" shows as "23".
				tDataValue1.setText(cloudData.getDis_temp().replace("c", ""));
			}else
				tDataValue1.setText("--");
			
			tDataName2.setText("TVOC");
			tDataCell2.setText("PPM");
			if(cloudData.getVoc() !=null){
				tDataValue2.setText(getVocValue(cloudData.getVoc()));
			}else
				tDataValue2.setText("--");
			
			tDataName3.setText("CO2");
			tDataCell3.setText("PPM");
			if(cloudData.getStatus_co2() !=null){
				tDataValue3.setText(cloudData.getStatus_co2());
			}else
				tDataValue3.setText("--");
			
			tDataName4.setText(R.string.humi);
			tDataCell4.setText("%");
			if(cloudData.getStatus_rh() !=null){
				tDataValue4.setText(cloudData.getStatus_rh());
			}else
				tDataValue4.setText("--");
		}
		else if(cloudData.getDis_temp()!=null){
			tDataName.setText(R.string.temp);
			tDataValue.setText(cloudData.getDis_temp().replace("c", ""));
			tDataCell.setText(R.string.temp_mark);
			tDataLevel.setText(cloudData.getDis_temp_info());
			vWeather.setTempBac(cloudData.getDis_temp().replace("c", ""), tDataLevel);
			airData1 = new AirData("PM2.5", "μg/m3", cloudData.getDis_pm25in(), 
					cloudData.getDis_pm25in_info(), 0);
			airData0 = new AirData(getString(R.string.temp), getString(R.string.temp_mark), 
					cloudData.getDis_temp(), cloudData.getDis_temp_info(), 1);
			airData2 = new AirData("TVOC", "PPM", 
					cloudData.getVoc(), cloudData.getVoc_info(), 2);
			airData3 = new AirData("CO2", "PPM", 
					cloudData.getStatus_co2(), cloudData.getStatus_co2_info(), 3);
			airData4 = new AirData(getString(R.string.humi), "%", 
					cloudData.getStatus_rh(), cloudData.getStatus_rh_info(), 4);
			this.vWeather.resetData(cloudData.getDis_temp().replace("c", ""), 1);
			
			tDataName1.setText("PM2.5");
			tDataCell1.setText("μg/m3");
			tDataValue1.setText("--");
			tDataName2.setText("TVOC");
			tDataCell2.setText("PPM");
			if(cloudData.getVoc() !=null){
				tDataValue2.setText(getVocValue(cloudData.getVoc()));
			}else
				tDataValue2.setText("--");
			
			tDataName3.setText("CO2");
			tDataCell3.setText("PPM");
			if(cloudData.getStatus_co2() !=null){
				tDataValue3.setText(cloudData.getStatus_co2());
			}else
				tDataValue3.setText("--");
			tDataName4.setText(R.string.humi);
			tDataCell4.setText("%");
			if(cloudData.getStatus_rh() !=null){
				tDataValue4.setText(cloudData.getStatus_rh());
			}else
				tDataValue4.setText("--");
		}
		else if(cloudData.getVoc()!=null){
			tDataName.setText("TVOC");
			tDataValue.setText(getVocValue(cloudData.getVoc()));
			tDataCell.setText("PPM");
			this.vWeather.setVOCBac(cloudData.getVoc(), tDataLevel);
			tDataLevel.setText(cloudData.getVoc_info());
			airData2 = new AirData("PM2.5", "μg/m3", cloudData.getDis_pm25in(), 
					cloudData.getDis_pm25in_info(), 0);
			airData1 = new AirData(getString(R.string.temp), getString(R.string.temp_mark), 
					cloudData.getDis_temp(), cloudData.getDis_temp_info(), 1);
			airData0 = new AirData("TVOC", "PPM", 
					cloudData.getVoc(), cloudData.getVoc_info(), 2);
			airData3 = new AirData("CO2", "PPM", 
					cloudData.getStatus_co2(), cloudData.getStatus_co2_info(), 3);
			airData4 = new AirData(getString(R.string.humi), "%", 
					cloudData.getStatus_rh(), cloudData.getStatus_rh_info(), 4);
			this.vWeather.resetData(cloudData.getVoc(), 2);
			
			tDataName1.setText(R.string.temp);
			tDataCell1.setText(R.string.temp_mark);
			
			if(cloudData.getDis_temp() !=null){
				tDataValue1.setText(cloudData.getDis_temp().replace("c", ""));
			}else
				tDataValue1.setText("--");
			
			tDataName2.setText("PM2.5");
			tDataCell2.setText("μg/m3");
			tDataValue2.setText("--");
			
			
			tDataName3.setText("CO2");
			tDataCell3.setText("PPM");
			if(cloudData.getStatus_co2() !=null){
				tDataValue3.setText(cloudData.getStatus_co2());
			}else
				tDataValue3.setText("--");
			tDataName4.setText(R.string.humi);
			tDataCell4.setText("%");
			if(cloudData.getStatus_rh() !=null){
				tDataValue4.setText(cloudData.getStatus_rh());
			}else
				tDataValue4.setText("--");
		}
		else if(cloudData.getStatus_co2()!=null){
			tDataName.setText("CO2");
			tDataValue.setText(cloudData.getStatus_co2());
			tDataCell.setText("PPM");
			airData3 = new AirData("PM2.5", "μg/m3", cloudData.getDis_pm25in(), 
					cloudData.getDis_pm25in_info(), 0);
			airData1 = new AirData(getString(R.string.temp), getString(R.string.temp_mark), 
					cloudData.getDis_temp(), cloudData.getDis_temp_info(), 1);
			airData2 = new AirData("TVOC", "PPM", 
					cloudData.getVoc(), cloudData.getVoc_info(), 2);
			airData0 = new AirData("CO2", "PPM", 
					cloudData.getStatus_co2(), cloudData.getStatus_co2_info(), 3);
			airData4 = new AirData(getString(R.string.humi), "%", 
					cloudData.getStatus_rh(), cloudData.getStatus_rh_info(), 4);
			this.vWeather.setCO2Bac(cloudData.getStatus_co2(), tDataLevel);
			tDataLevel.setText(cloudData.getStatus_co2_info());
			this.vWeather.resetData(cloudData.getStatus_co2(), 3);
			
			tDataName1.setText(R.string.temp);
			tDataCell1.setText(R.string.temp_mark);
			
			if(cloudData.getDis_temp() !=null){
				tDataValue1.setText(cloudData.getDis_temp().replace("c", ""));
			}else
				tDataValue1.setText("--");
			
			tDataName2.setText("TVOC");
			tDataCell2.setText("PPM");
			if(cloudData.getVoc() !=null){
				tDataValue2.setText(getVocValue(cloudData.getVoc()));
			}else
				tDataValue2.setText("--");
			
			
			tDataName3.setText("PM2.5");
			tDataCell3.setText("μg/m3");
			tDataValue3.setText("--");
			
			tDataName4.setText(R.string.humi);
			tDataCell4.setText("%");
			if(cloudData.getStatus_rh() !=null){
				tDataValue4.setText(cloudData.getStatus_rh());
			}else
				tDataValue4.setText("--");
		}else{
			tDataName.setText(R.string.humi);
			tDataValue.setText(cloudData.getStatus_rh());
			tDataCell.setText("%");
			tDataLevel.setText(cloudData.getStatus_rh_info());
			airData4 = new AirData("μg/m3", "PM2.5", cloudData.getDis_pm25in(), 
					cloudData.getDis_pm25in_info(), 0);
			airData1 = new AirData(getString(R.string.temp), getString(R.string.temp_mark), 
					cloudData.getDis_temp(), cloudData.getDis_temp_info(), 1);
			airData2 = new AirData("TVOC", "PPM", 
					cloudData.getVoc(), cloudData.getVoc_info(), 2);
			airData3 = new AirData("CO2", "PPM", 
					cloudData.getStatus_co2(), cloudData.getStatus_co2_info(), 3);
			airData0 = new AirData(getString(R.string.humi), "%", 
					cloudData.getStatus_rh(), cloudData.getStatus_rh_info(), 4);
			this.vWeather.resetData(cloudData.getStatus_rh(), 4);
			
			tDataName1.setText(R.string.temp);
			tDataCell1.setText(R.string.temp_mark);
			this.vWeather.setRHBac(cloudData.getStatus_rh(), tDataLevel);
			if(cloudData.getDis_temp() !=null){
				tDataValue1.setText(cloudData.getDis_temp().replace("c", ""));
			}else
				tDataValue1.setText("--");
			
			tDataName2.setText("TVOC");
			tDataCell2.setText("PPM");
			if(cloudData.getVoc() !=null){
				tDataValue2.setText(getVocValue(cloudData.getVoc()));
			}else
				tDataValue2.setText("--");
			
			tDataName3.setText("CO2");
			tDataCell3.setText("PPM");
			if(cloudData.getStatus_co2() !=null){
				tDataValue3.setText(cloudData.getStatus_co2());
			}else
				tDataValue3.setText("--");
			tDataName4.setText("PM2.5");
			tDataCell4.setText("μg/m3");
			tDataValue4.setText("--");
		}
	}
	
	/**
	 * Lets other code show the house selector with a given label, whatever the house count.
	 */
	public void refreshFh(String name) {
		this.vHouse.setVisibility(View.VISIBLE);
		this.tHouse.setText(name);
	}
	
	/**
	 * Stores the first returned CurrentHouse in MyApplication. The selector is shown only when
	 * getCount is above 1: a count of 1 hides it. Errors are ignored, and an empty list changes
	 * nothing.
	 */
	private void getCurrentHouse() {
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("cid", MyApplication.getUser_2().getCid());
		HttpUtil http = new HttpUtil(baseContext);
		http.httpPost(false, 0, "getCurrentFh", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				List<CurrentHouse> list = GsonTools.getList((JSONArray) data, CurrentHouse.class);
				if(list != null && list.size()> 0) {
					CurrentHouse curr = list.get(0);
					MyApplication.setHouse(curr);
					if(curr.getCount() > 1) {
						vHouse.setVisibility(View.VISIBLE);
						tHouse.setText(curr.getSjnames());
					}
					else vHouse.setVisibility(View.GONE);
				}
			}
			@Override
			public void errorResult(String error) {}
		});
	}
	
	/**
	 * Loads the house list once and then reuses it. Any non-null parsed list is cached, even an
	 * empty one, but the popup opens after loading only if the list has entries; a later tap with
	 * an empty cached list opens it without asking the server again.
	 */
	private void getHoseAndShow() {
		if(houseList != null)
			showHouse();
		else{
			AjaxParams params = new AjaxParams();
			params.put("accesstoken", MyApplication.getToken());
			params.put("phone", MyApplication.getUser_2().getUsername());
			params.put("mid", MyApplication.getUser_2().getMid());
			HttpUtil http = new HttpUtil(baseContext);
			http.httpPost(true, R.string.loading, "getKhInfo", params, new RequestCallBack() {
				@Override
				public void successResult(Object data) {
					houseList = GsonTools.getList((JSONArray) data, HouseData.class);
					if(houseList!=null&&houseList.size()>0){

						showHouse();
					}
				}
				@Override
				public void errorResult(String error) {
				}
			});
		}
	}
	
	/**
	 * Starts LocationService; hanlder calls this after any prompt it shows.
	 */
	private void startService(){
		Intent intent=new Intent(baseContext,LocationService.class);
		getActivity().startService(intent);
	}
	
	private boolean destroyed;

	/**
	 * Cancels any running refresh timer and schedules a new one: the first tick after time ms,
	 * then one every 8000 ms. For example, refeshDevice(20) refreshes after 20 ms. The TimerTask
	 * runs on the timer's own thread, so it only posts an empty message and leaves the network
	 * calls and view updates to refhandler. The destroyed check stops a callback that arrives
	 * after onDestroy from starting a new timer.
	 */
	private void startTimer(int time){
		if(destroyed)
			return;
		if(refreshTimer !=null)
			refreshTimer.cancel();
		refreshTimer = new Timer();
		refreshTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				refhandler.sendEmptyMessage(12);
			}
		}, time, 8000);
	}
	
	/**
	 * Stops refreshing without setting destroyed, so a later startTimer can resume.
	 */
	private void cancleTimer(){
		if(refreshTimer !=null)
			refreshTimer.cancel();
	}
	
	/**
	 * Needs wHandler to have set weather and a non-empty list first, because showWeather reads
	 * list.get(0). The popup is placed right under the title bar: x is the title's left edge, and
	 * y is its top plus its height. Tapping it closes it and opens WeatherActivity with the
	 * forecast list and the current conditions.
	 */
	private void showWeatherPopup(){
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_weaather, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.tWeatherDate = (TextView) view.findViewById(R.id.t_date);
		this.tWeatherCity = (TextView) view.findViewById(R.id.t_weather_city);
		this.tWeatherNow = (TextView) view.findViewById(R.id.t_temp_now);
		this.tWeatherDay = (TextView)view.findViewById(R.id.t_temp_day);
		this.iWeather = (ImageView)view.findViewById(R.id.weather_image);
		// The current temperature is shown with "℃" appended.
		showWeather(weather.getTemperature()+"℃",weather.getWeather(),weather.getWeather_pic());
		view.findViewById(R.id.view_weather_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				startActivity(new Intent(baseContext,WeatherActivity.class).
						putExtra("weather", (Serializable)list).
						putExtra("weathernow", weather));
			}
		});
		popup.setTouchable(true);
		ColorDrawable c = new ColorDrawable(0x111111);
		popup.setBackgroundDrawable(c);
		int [] location = new int [2];
		vTitle.getLocationOnScreen(location);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0],location[1]+vTitle.getHeight());
	}
	
	/**
	 * Sends a refreshStatus request once at start-up; both outcomes are ignored.
	 */
	private void refreshKongtiaofuji(){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(false, R.string.loading, "refreshStatus", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
			}
			@Override
			public void errorResult(String error) {
			}
		});
	}
	
	/**
	 * Skips the request when the user's X value is null, empty or "0". The HTTP call runs on a new
	 * thread and only stores the text in sWeather. wHandler does the parsing and UI work. An
	 * exception is just printed, so no popup appears.
	 */
	private void getWeather(){
		if(MyApplication.getUser_2().getX() !=null && !MyApplication.getUser_2().getX().equals("")
				&& !MyApplication.getUser_2().getX().equals("0")){
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String s = WeatherHttp.getRequest(
								MyApplication.getUser_2().getX()+"",
								MyApplication.getUser_2().getY()+"");

						sWeather = s;
						wHandler.sendEmptyMessage(11);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		
		}
	}
	/**
	 * Swaps every field between the tapped slot's AirData and airData0, then redraws the large
	 * slot and the tapped slot. The copy holds the tapped slot's values, which are overwritten in
	 * place first. Example: the large slot shows PM2.5 (type 0) and the user taps slot 2, which
	 * shows TVOC (type 2). airData0 becomes TVOC and shows through getVocValue, slot 2 shows
	 * PM2.5, and the ViewWeather is redrawn for type 2.
	 */
	private void changeAirData(AirData source, TextView tName, TextView tData, TextView tCell){
		AirData copy = new AirData(source.getName(), source.getCell(), source.getData(), 
				source.getLevel(), source.getType());
		source.setCell(airData0.getCell());
		source.setData(airData0.getData());
		source.setLevel(airData0.getLevel());
		source.setName(airData0.getName());
		source.setType(airData0.getType());
		airData0.setCell(copy.getCell());
		airData0.setData(copy.getData());
		airData0.setLevel(copy.getLevel());
		airData0.setName(copy.getName());
		airData0.setType(copy.getType());
		
		this.tDataName.setText(this.airData0.getName());
		if(this.airData0.getType() == 2)
			this.tDataValue.setText(getVocValue(this.airData0.getData()));
		else 
			this.tDataValue.setText(this.airData0.getData());
		this.tDataCell.setText(this.airData0.getCell());
		this.tDataLevel.setText(this.airData0.getLevel());
		this.vWeather.resetBac(this.airData0.getType(), this.tDataLevel, this.airData0.getData());
		tName.setText(source.getName());
		if(source.getType() == 2)
			tData.setText(getVocValue(source.getData()));
		else
			tData.setText(source.getData());
		tCell.setText(source.getCell());
		this.vWeather.resetData(this.airData0.getData(), this.airData0.getType());
	}
	/**
	 * Sends exeHJLJ with type "1" or "2" from the two buttons. On success type "1" sets the
	 * go-home icon to home_down and the leave icon to leave_up, and any other type sets the
	 * reverse. The icons belong to the current panel, so the next rebuild inflates fresh ones from
	 * the layout.
	 */
	private void exeLJHJ(final String type){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("type", type);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(true, R.string.loading, "exeHJLJ", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				if(type.equals("1")){
					iCloudgo.setImageResource(R.drawable.home_down);
					iCloudLeave.setImageResource(R.drawable.leave_up);
				}else{
					iCloudgo.setImageResource(R.drawable.home_up);
					iCloudLeave.setImageResource(R.drawable.leave_down);
				}
			}
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	/**
	 * On a failed getIsOpenHjLj request, stops LocationService; a success does nothing.
	 */
	private void canOpenLeaveBack() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false, 0, "getIsOpenHjLj", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
			}
			@Override
			public void errorResult(String error) {
				Intent intent=new Intent(baseContext,LocationService.class);
				getActivity().stopService(intent);
			}
		});
	}
	/**
	 * The date comes from the current time formatted with R.string.weather_format, and the city
	 * label from the user's getFh value. The day range is the first forecast entry's night
	 * temperature, then "-", then its day temperature, each followed by the temp_mark string.
	 */
	private void showWeather(String tTempNow,String tTempDay,String image){
		tWeatherDate.setText(StringUtil.longToDate(System.currentTimeMillis(), getString(R.string.weather_format)));
		tWeatherCity.setText(MyApplication.getUser_2().getFh());
		tWeatherNow.setText(tTempNow);
		WeatherFuiture w = list.get(0);
		tWeatherDay.setText(w.getNight_air_temperature()+getString(R.string.temp_mark)+"-" + w.getDay_air_temperature()+
				getString(R.string.temp_mark));
		ImageLoader.getInstance().displayImage(image, this.iWeather);
	}
	
	/**
	 * Small popup placed right below the add button; tapping its background closes it.
	 */
	private void showFirstStartPopup(){
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_first_start, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		view.findViewById(R.id.view_bac).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		popup.setTouchable(true);
		ColorDrawable c = new ColorDrawable(0x111111);
		popup.setBackgroundDrawable(c);
		int [] location = new int [2];
		vAdd.getLocationOnScreen(location);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0],location[1]+vAdd.getHeight());
	}
	
	/**
	 * Full-screen popup dropped below vHouseLocation. Picking a house closes it, resets choose so
	 * the next panel opens at page 0, and asks the server to switch.
	 */
	private void showHouse() {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_house, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		view.findViewById(R.id.bac_dismiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		ListView listView = (ListView) view.findViewById(R.id.listview);
		final HouseAdapter adapter = new HouseAdapter(baseContext, 1);
		listView.setAdapter(adapter);
		adapter.addFirst(houseList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				popup.dismiss();
				final HouseData house = (HouseData) adapter.getItem(position);
				choose = 0;
				setCurrentHouse(house);
			}
		});
		popup.showAsDropDown(vHouseLocation);
	}

	/**
	 * On success the house is stored in MyApplication and its name shown. The device list is
	 * cleared and the refresh timer restarted with a 1 ms delay, so the new house's data loads at
	 * once. On failure only a toast is shown and the previous house stays.
	 */
	private void setCurrentHouse(final HouseData house) {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("cid", MyApplication.getUser_2().getCid());
		params.put("fhid", house.getFhid());
		http.httpPost(true, R.string.loading, "setCurrentFh", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				MyApplication.setCurrentHouse(house);
				tHouse.setText(house.getSjnames());
				showToast(R.string.set_house_succ);
				sysAdapter.clear();
				startTimer(1);
			}
			@Override
			public void errorResult(String error) {
				showToast(R.string.set_house_fail);
			}
		});
	}

	/**
	 * Full-screen popup at the top-left corner, sliding in with the from_top animation. Both
	 * actions close it before starting their activity.
	 */
	private void showAddDevicePopup(){
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_add_device, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		view.findViewById(R.id.t_add_device).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				startActivity(new Intent(baseContext,ChooseSystemActivity.class));
			}
		});
		
		view.findViewById(R.id.t_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				startActivity(new Intent(baseContext,CaptureActivity.class));
			}
		});
		view.findViewById(R.id.bac_dismiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0,0);
		
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_top);
		view.startAnimation(animation);
	}
	
	/**
	 * Sends the force_close_boiler command with the given value for the user's mid, with dev_mac
	 * fixed to "a". Success and failure both restart the refresh cycle 20 ms later.
	 */
	private void closeHeating(final String value){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("khid", MyApplication.getUser_2().getMid());
		params.put("commandcode", "force_close_boiler");
		params.put("commandvalue", value);
		params.put("dev_mac", "a");
		http.httpPost(true, R.string.loading, "setUserDevice", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				refeshDevice(20);
			}
			@Override
			public void errorResult(String error) {
				showToast(error);
				refeshDevice(20);
			}
		});
	}
	
	/**
	 * Only caches the device list for getDiviceList and does not touch the adapter. An empty or
	 * null result keeps the previous list, and a failure only sets hasDevice to false.
	 */
	private void getDevice(){
		
		if(MyApplication.getUser_2()!=null){

			HttpUtil http = new HttpUtil(baseContext);
			AjaxParams params = new AjaxParams();
			params.put("accesstoken", MyApplication.getToken());
			params.put("mid", MyApplication.getUser_2().getMid());
			params.put("cid", MyApplication.getUser_2().getCid());
			http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {
				@Override
				public void successResult(Object data) {
					List<MainDevice> list = GsonTools.getList((JSONArray) data, MainDevice.class);
					if(list !=null && list.size() >0){
						deviceList = list;
					}
				}
				@Override
				public void errorResult(String error) {
					hasDevice = false;
				}
			});
		}
	}
	/**
	 * Null until the first non-empty getUserDevice response.
	 */
	public List<MainDevice> getDiviceList(){

		return this.deviceList;
	}
	
	/**
	 * Public way to restart the refresh cycle; time is the delay in ms before the first tick.
	 */
	public void refeshDevice(int time){
		startTimer(time);
	}
	/**
	 * Null until the first getUserWorkingDevType response that parses to a list.
	 */
	public List<WorkingDevice> getWorking(){
		return this.workingList;
	}
	
	/**
	 * Sends setHJLJ and on success records 111 for type "1", or 222 for any other type, under
	 * "location_type". hanlder reads that same key, and then the icons are switched as in exeLJHJ.
	 */
	private void leaveBack(final String type){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("type", type);
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false, 0, "setHJLJ", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				if(type.equals("1")){
					SharedPreUtil.saveInt(baseContext, "location_type", 111);
					iCloudgo.setImageResource(R.drawable.home_down);
					iCloudLeave.setImageResource(R.drawable.leave_up);
				}
				else{
					SharedPreUtil.saveInt(baseContext, "location_type", 222);
					iCloudgo.setImageResource(R.drawable.home_up);
					iCloudLeave.setImageResource(R.drawable.leave_down);
				}
			}
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	
	/**
	 * Reuses one Dialog for every prompt, closing it first if it is showing. Type "1" asks is_back
	 * and any other type asks is_leave. Confirm passes the same type to leaveBack.
	 */
	private void showLeaveBack(final String type){
		if(dialog == null){
			dialog = new Dialog(baseContext);
		}else if(dialog.isShowing())
			dialog.dismiss();
		
		MyUtils.showMyDialog(dialog, R.layout.dialog_leave_back);
		TextView tShow = (TextView)dialog.findViewById(R.id.t_show);
		if(type.equals("1"))
			tShow.setText(R.string.is_back);
		else
			tShow.setText(R.string.is_leave);
		dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				leaveBack(type);
			}
		});
	}
	
	/**
	 * One-shot timer that posts to hanlder after 500 ms.
	 */
	private void showFirstStart(){
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				hanlder.sendEmptyMessage(13);
			}
		}, 500);
	}
	private Timer refreshTimer;
	private Timer timer;
	/**
	 * A null parse result leaves the list as it is, an empty list clears it, and anything else
	 * replaces its contents through initData. Errors are only logged.
	 */
	private void getWorkingDevice(){
		if(MyApplication.getUser_2() !=null){
			HttpUtil http = new HttpUtil(baseContext);
			AjaxParams params = new AjaxParams();
			params.put("accesstoken", MyApplication.getToken());
			params.put("mid", MyApplication.getUser_2().getMid());
			params.put("cid", MyApplication.getUser_2().getCid());
			http.httpPost(false, 0, "getUserWorkingDevType", params, new RequestCallBack() {
				@Override
				public void successResult(Object data) {
					workingList = GsonTools.getList((JSONArray) data, WorkingDevice.class);
					if(workingList != null){
						if(workingList.size() == 0)
							sysAdapter.clear();
						else
							sysAdapter.initData(workingList);
					}
				}
				@Override
				public void errorResult(String error) {
					Log.e("dd", error);
				}
			});
		}
	}
	//列表长按
	private AdapterView.OnItemLongClickListener itemLongCLick = new AdapterView.OnItemLongClickListener() {
		// Returning true consumes the long press, so no normal item click follows it.
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			sAdapter.showDelete();
			return true;
		}
	};
	/**
	 * Pager adapter over views that are built ahead of time: instantiateItem attaches the stored
	 * view and returns it as the key, isViewFromObject compares by identity, and destroyItem
	 * detaches it. getChooseView gives the fragment direct access to a page's widgets.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;
		public View getChooseView(int position){
			return mListViews.get(position);
		}

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	/**
	 * Opens the screen for the tapped system by MainSystem type: 0 WormGridActivity, 1
	 * AirCondGridActivity, 2 PurifyWaterGridActivity, 3 CircleWaterGridActivity, 4
	 * AirSystemGridActivity.
	 */
	private AdapterView.OnItemClickListener deviceClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MainSystem deviceSys = (MainSystem) sysAdapter.getItem(position);
			Intent intent = new Intent();
			if(deviceSys.getType() == 0){
				intent.setClass(baseContext, WormGridActivity.class);
			}else if(deviceSys.getType() == 1){
				intent.setClass(baseContext, AirCondGridActivity.class);
			}else if(deviceSys.getType() == 2){
				intent.setClass(baseContext, PurifyWaterGridActivity.class);
			}else if(deviceSys.getType() == 3){
				intent.setClass(baseContext, CircleWaterGridActivity.class);
			}else if(deviceSys.getType() == 4){
				intent.setClass(baseContext,AirSystemGridActivity.class);
			}
			startActivity(intent);
		}
	};
	
	/**
	 * Same type-to-screen mapping as deviceClick, for DeviceDragAdapter item clicks.
	 */
	private DeviceDragAdapter.OnRecyclerViewItemClickListener itemClick = new DeviceDragAdapter.OnRecyclerViewItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			MainSystem deviceSys = (MainSystem) sysAdapter.getItem(position);
			Intent intent = new Intent();
			if(deviceSys.getType() == 0){
				intent.setClass(baseContext, WormGridActivity.class);
			}else if(deviceSys.getType() == 1){
				intent.setClass(baseContext, AirCondGridActivity.class);
			}else if(deviceSys.getType() == 2){
				intent.setClass(baseContext, PurifyWaterGridActivity.class);
			}else if(deviceSys.getType() == 3){
				intent.setClass(baseContext, CircleWaterGridActivity.class);
			}else if(deviceSys.getType() == 4){
				intent.setClass(baseContext,AirSystemGridActivity.class);
			}
			startActivity(intent);
		}
	};
	/**
	 * Runs once per timer tick whatever the message's what value, reloading the working systems
	 * first and then the sensor data.
	 */
	private Handler refhandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			getWorkingDevice();
			getRoomData();
		};
	};
	/**
	 * Parses sWeather on the handler's thread and accepts it only when showapi_res_code is "0".
	 * Forecast entries f1 to f5 are added in order when present, so list holds 0 to 5 entries and
	 * index 0 is the first one present. A JSONException is printed and no popup appears.
	 */
	private Handler wHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			try {
				JSONObject json = new JSONObject(sWeather);
				if(json.has("showapi_res_code") && json.getString("showapi_res_code").equals("0")){
					JSONObject obj = json.getJSONObject("showapi_res_body");
					JSONObject now = obj.getJSONObject("now");
					weather = new WeatherNow();
					list = new ArrayList<WeatherFuiture>();
					if(obj.has("f1")){
						WeatherFuiture f1 = (WeatherFuiture)GsonTools.getVo(obj.getString("f1"), WeatherFuiture.class);
						list.add(f1);
					}
					if(obj.has("f2")){
						WeatherFuiture f2 = (WeatherFuiture)GsonTools.getVo(obj.getString("f2"), WeatherFuiture.class);
						list.add(f2);
					}
					if(obj.has("f3")){
						WeatherFuiture f3 = (WeatherFuiture)GsonTools.getVo(obj.getString("f3"), WeatherFuiture.class);
						list.add(f3);
					}
					if(obj.has("f4")){
						WeatherFuiture f4 = (WeatherFuiture)GsonTools.getVo(obj.getString("f4"), WeatherFuiture.class);
						list.add(f4);
					}
					if(obj.has("f5")){
						WeatherFuiture f5 = (WeatherFuiture)GsonTools.getVo(obj.getString("f5"), WeatherFuiture.class);
						list.add(f5);
					}
					weather.setTemperature(now.getString("temperature"));
					weather.setWeather(now.getString("weather"));
					weather.setWeather_pic(now.getString("weather_pic"));
					// The "sd" field is stored as humidity.
					weather.setHum(now.getString("sd"));
					// aqiDetail is optional; without it pm2_5, quality and area stay unset, and
					// getOutPm25 returns whatever that leaves.
					if(now.has("aqiDetail")){
						JSONObject aqi = now.getJSONObject("aqiDetail");
						weather.setPm2_5(aqi.getString("pm2_5"));
						weather.setQuality(aqi.getString("quality"));
						weather.setArea(aqi.getString("area"));
					}
				 
					showWeatherPopup();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
	
	/**
	 * One listener for the title bar, the house selector, the weather button, the four reading
	 * slots and the two cloud buttons, dispatched by view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.menu://打开菜单
				if(MyApplication.getMainInstance()!=null)
					MyApplication.getMainInstance().showMenu();
				break;
			case R.id.view_add://添加设备
				showAddDevicePopup();
				break;
			case R.id.v_room://房间设置
				getHoseAndShow();
				break;
			case R.id.view_weather:
				getWeather();
				break;
			case R.id.v_data_1:
				// Slot taps need setCloudData to have filled airData1 to airData4; a slot whose
				// reading is null is ignored.
				if(airData1.getData()!=null)
					changeAirData(airData1, tDataName1, tDataValue1, tDataCell1);
				break;
			case R.id.v_data_2:
				if(airData2.getData()!=null)
					changeAirData(airData2, tDataName2, tDataValue2, tDataCell2);
				break;
			case R.id.v_data_3:
				if(airData3.getData()!=null)
					changeAirData(airData3, tDataName3, tDataValue3, tDataCell3);
				break;
			case R.id.v_data_4:
				if(airData4.getData()!=null)
					changeAirData(airData4, tDataName4, tDataValue4, tDataCell4);
				break;
			// The two cloud buttons send "1" or "2" to exeLJHJ, which sets their icons on success.
			case R.id.v_cloud_go_home:
				exeLJHJ("1");
				break;
			case R.id.v_cloud_leave_home:
				exeLJHJ("2");
				break;
			
			default:
				break;
			}
		}
	};

	/**
	 * Reads the stored "location_type": 333 prompts with type "2", 444 with type "1", and any
	 * other value shows no prompt. LocationService is started in every case.
	 */
	private Handler hanlder = new Handler(){
		public void handleMessage(android.os.Message msg) {
			int type = SharedPreUtil.getInt(baseContext, "location_type");
			if(type == 333)
				showLeaveBack("2");
			else if(type == 444) {
				showLeaveBack("1");
			}
			startService();
			
			// The delay timer is cancelled and dropped after one use, so onDestroy finds no timer to cancel.
			if(timer !=null)
				timer.cancel();
			timer = null;
		};
	};
	
	private BDLocation location;
	private LocationClient mLocationClient;
	
	/**
	 * Null until MyLocationListener receives its first non-null fix.
	 */
	public BDLocation getLocation(){
		return location;
	}
	private List<MainDevice> deviceList;
	private List<WorkingDevice> workingList;
	/**
	 * Returns null until wHandler has parsed weather; after that it holds pm2_5, area and quality
	 * in that order, each as parsed from aqiDetail.
	 */
	public String[] getOutPm25(){
		String[] mess = new String[3];
		if(this.weather !=null){
			mess[0]=this.weather.getPm2_5();
			mess[1] = this.weather.getArea();
			mess[2] = this.weather.getQuality();
		}else mess = null;
		return mess;
	}
	
	@Override
	public void onDestroy() {
		// Setting the flag first makes any later startTimer call from a pending callback, such as
		// a setCurrentHouse or closeHeating response, return without creating a new timer.
		destroyed = true;
		if(timer !=null){
			timer.cancel();
		}
		if(refreshTimer !=null)
			refreshTimer.cancel();
		if(mLocationClient !=null)
			mLocationClient.stop();
		
		super.onDestroy();
	}
	/**
	 * Keeps the latest non-null location in the fragment and stops the client afterwards,
	 * whichever branch runs, so periodic scanning ends after one fix.
	 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null){
				MainFragment.this.location = location;
				if(new StringBuilder(String.valueOf(location.getLatitude())).toString().equals("4.9E-324")){
					mLocationClient.stop();
				}else{
					mLocationClient.stop();
				}
			}
		}
		@Override
		public void onConnectHotSpotMessage(String s, int i){
		}
	}
}
