/*
 * Lets the user choose a home location on a map and a distance, then posts both to the server and
 * stores them in the cached user. The map centers on the location held by the application. A point
 * can come from a map tap, a map POI tap or a nearby keyword search. Each of these replaces the
 * single pick marker and updates `choose`, and taps also reverse-geocode the point into the
 * address box. Confirming with a non-empty address opens a wheel of five distances, and confirming
 * the wheel calls saveAddress. The geocoder and POI search are created in init and released in
 * onDestroy.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.galmera.common.wheelview.ArrayWheelAdapter;
import com.galmera.common.wheelview.OnWheelChangedListener;
import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.Distance;
import com.galmera.meijing.model.User;
import com.galmera.meijing.utils.SharedPreUtil;

import net.tsz.afinal.http.AjaxParams;

public class AddressSetActivity extends BaseActivity {

	private EditText tAddress;
	private TextView tSetAddress, tDistance,tSearch;
	private MapView mMapView;
	private BaiduMap bMap;
	private BDLocation location;
	private LocationClient mLocationClient;
	/**
	 * Selected point, sent as x (latitude) and y (longitude). It is set from the saved user, from
	 * the current location on map load if still unset, from a tap, or from the first search hit.
	 */
	private LatLng choose;
	private GeoCoder geoCoder;
	
	PoiSearch poi;
	/**
	 * The one pick marker. Each new selection removes it before adding another, so only one pick
	 * is shown. The current-location marker added in onMapLoaded is not kept here, so it stays on
	 * the map.
	 */
	Marker marker;
	/**
	 * Index into the popup's Distance array. The wheel listener writes it and the confirm button
	 * reads it.
	 */
	private int distancePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_place);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.home_place);
		// Location cached by the application. onMapLoaded and onMapPoiClick check it for null
		// before using it.
		location = MyApplication.getMainInstance().getLocation();
		findViewById(R.id.view_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty address blocks the distance popup and a toast asks the user to
						// pick an address first.
						if (tAddress.getText().toString().equals("")) {
							showToast(R.string.click_address);
						} else {
							showDistancePopup();
						}
					}
				});
		findViewById(R.id.i_to_choose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recenters on the chosen point at zoom 15. Does nothing until some point is
				// known.
				if(choose!=null){   
					MapStatus mMapStatus = new MapStatus.Builder().target(choose).zoom(15).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					bMap.setMapStatus(mMapStatusUpdate);
				}
			}
		}); 
		findViewById(R.id.i_to_my).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LatLng cenpt=new LatLng(location.getLatitude(),location.getLongitude());   
				MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				bMap.setMapStatus(mMapStatusUpdate);
			}
		});
		tAddress = (EditText) findViewById(R.id.t_address);
		tSetAddress = (TextView) findViewById(R.id.t_family_address);
		tDistance = (TextView) findViewById(R.id.t_set_distance);
		tSearch=(TextView) findViewById(R.id.search);
		// Shows the saved address and distance from the cached user, with "km" appended to the
		// distance, so "3" is shown as "3km".
		tSetAddress.setText(MyApplication.getUser_2().getFh());
		tDistance.setText(MyApplication.getUser_2().getJl()+"km");              
		mMapView = (MapView) findViewById(R.id.bmapView);
		bMap = mMapView.getMap();
		mMapView.showZoomControls(false); 
		BaiduMapOptions op = new BaiduMapOptions();
		op.scrollGesturesEnabled(false);   
		op.zoomControlsEnabled(false);  
		try {
			// Restores the saved pick only when x is non-null, non-empty and not "0". If x or y
			// fails to parse, the catch leaves choose null and no marker is added.
			if (MyApplication.getUser_2().getX() != null&&!MyApplication.getUser_2().getX().equals("")&&!MyApplication.getUser_2().getX().equals("0")) {
				choose = new LatLng(Double.parseDouble(MyApplication.getUser_2().getX()), Double
						.parseDouble(MyApplication.getUser_2().getY()));
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.click_position);
				OverlayOptions option = new MarkerOptions().position(choose).icon(bitmap);
				marker=(Marker) bMap.addOverlay(option);
			}
		} catch (Exception e) {
		}
		// Runs after the map loads. It centers on the current location at zoom 15, adds a marker
		// drawn from a layout view, and fills the address box from the location's address string.
		// The current location becomes choose only if no saved pick was restored.
		bMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {   
                 
			@Override
			public void onMapLoaded() {
				if (location != null) { 
					LatLng cenpt=new LatLng(location.getLatitude(),location.getLongitude());   
					MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					bMap.setMapStatus(mMapStatusUpdate);
					View v = LayoutInflater.from(baseContext).inflate(R.layout.view_location, null);
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(v);
					OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap);
					bMap.addOverlay(option);
					tAddress.setText(location.getAddrStr()); 
					if (choose == null) {
						choose = cenpt;
					}
				}
			}
		}); 
		bMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng latLng) {
				if (marker != null) {
					marker.remove();
				}
				// The tap replaces the marker and requests a reverse geocode. The address box is
				// filled later, in onGetReverseGeoCodeResult.
				choose = latLng;    
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.click_position);
				OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
				marker=(Marker) bMap.addOverlay(option);
				// geoCoder is assigned further down in init. Taps can only be handled after init
				// has returned on the main thread, so it is set by then.
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				// POI taps are handled only when a current location is known. The handling then
				// matches a plain tap, but uses the POI's position.
				if (location != null) {
					if (marker != null) {
						marker.remove();
					}
					choose = mapPoi.getPosition();
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.click_position);
					OverlayOptions option = new MarkerOptions().position(choose).icon(bitmap);
					marker=(Marker) bMap.addOverlay(option);
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(choose));   
				}
				return false;
			}
		});
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// The reverse-geocoded address replaces whatever the user had typed.
				tAddress.setText(result.getAddress());
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}
		});  
		// watcher is a field initializer, so it already exists when init runs.
		tAddress.addTextChangedListener(watcher);
		tSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String add=tAddress.getText().toString();
				// Searches for the typed text within 50000 m (50 km) of the current location.
				// Empty text sends no request.
				if (!add.equals("")) {  
					poi.searchNearby(new PoiNearbySearchOption().keyword(add).radius(50000).location(new LatLng(location.getLatitude(),location.getLongitude())));
				}
			}   
		});
		poi=PoiSearch.newInstance();
		poi.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			
			@Override
			public void onGetPoiResult(PoiResult result) {
				// Only the first result is used: it becomes choose, replaces the marker, and the
				// map recenters on it at zoom 15. The address box keeps the typed text because no
				// reverse geocode is done here. An empty or null result shows a toast.
				if (result.getAllPoi()!=null&&result.getAllPoi().size()!=0) {
					if (marker != null) {
						marker.remove();
					}
					choose = result.getAllPoi().get(0).location;
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.click_position);
					OverlayOptions option = new MarkerOptions().position(choose).icon(bitmap);
					marker=(Marker) bMap.addOverlay(option);
					MapStatus mMapStatus = new MapStatus.Builder().target(choose).zoom(15).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					bMap.setMapStatus(mMapStatusUpdate);   
				}else {
					showToast(R.string.no_search_res);
				}
			}
			
			@Override
			public void onGetPoiDetailResult(PoiDetailResult arg0) {
			}
			
			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
			}
		});   
	}

	private void showDistancePopup() {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		// Full-screen, focusable popup. The cancel button and the background view both dismiss it
		// without saving.
		final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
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
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		final Distance[] t = setDistance();
		weel.setAdapter(new ArrayWheelAdapter<Distance>(t, t.length));
		// The change listener is attached after this call, so the initial position does not update
		// distancePosition. distancePosition is reset to 0 here so it matches the wheel's first
		// entry in each new popup.
		distancePosition = 0;
		weel.setCurrentItem(20);
		weel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				distancePosition = newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the selected distance with "km" on the screen, then sends the same value
				// as a plain string, together with the address text, to saveAddress.
				tDistance.setText(t[distancePosition].getDitance() + "km");
				popup.dismiss();
				saveAddress(tAddress.getText().toString(),t[distancePosition].getDitance()+"");
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}

	/**
	 * Posts the address, distance, token, member id and choose as x/y to "setJT" with a loading
	 * indicator. On success it copies the same values into the cached user, writes the user to the
	 * local database and back to the application, stores 99 under "location_type" and closes the
	 * screen. On error it shows the server's message.
	 */
	private void saveAddress(final String address,final String distance) {
		HttpUtil http=new HttpUtil(baseContext);  
		AjaxParams params=new AjaxParams();
		params.put("fh", address);
		params.put("jl", distance);
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("x", choose.latitude+"");
		params.put("y", choose.longitude+"");
		http.httpPost(true, R.string.loading, "setJT", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.set_success);
				User user=MyApplication.getUser_2();
				user.setFh(address);
				user.setJl(distance);
				user.setX(choose.latitude+"");
				user.setY(choose.longitude+"");
				MyApplication.getDb().update(user);
				MyApplication.setUser(user);
				SharedPreUtil.saveInt(baseContext, "location_type", 99);
				finish();
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	
	/**
	 * Builds five Distance entries constructed with 1 through 5, so index 0 holds 1 and index 4
	 * holds 5.
	 */
	private Distance[] setDistance() {
		Distance[] d = new Distance[5];
		for (int i = 0; i < d.length; i++) {
			d[i] = new Distance(i + 1);
		}
		return d;
	}
	/**
	 * 地址为空时隐藏搜索按钮
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field itself rather than s, so setText calls from map load and geocoding
			// also toggle the search button.
			if(tAddress.getText().toString().equals("")){
				tSearch.setVisibility(View.GONE);
			}else {
				tSearch.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The MapView follows the activity lifecycle, so resume and pause are forwarded to it.
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the map view, then the geocoder and POI search. Each is null-checked because
		// they are created partway through init.
		mMapView.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		if (poi != null) {
			poi.destroy();
		}
		super.onDestroy();
	}

}
