// Stands in for the Baidu map SDK search part (com.baidu.mapapi.search).
// A plain stand-in for this project, written from the app's calls. Reverse geocoding asks Android's
// android.location.Geocoder (with the context given to SDKInitializer.initialize) on a worker
// thread; when that is not available the result carries only the point. Results arrive on the
// main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng point = option.location;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, lookUp(point));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onGetReverseGeoCodeResult(result);
						}
					}
				});
			}
		}).start();
		return true;
	}

	/** After destroy no more results are delivered. */
	public void destroy() {
		listener = null;
	}

	private static String lookUp(LatLng point) {
		if (point == null || SDKInitializer.context == null || !Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> list = new Geocoder(SDKInitializer.context).getFromLocation(point.latitude, point.longitude, 1);
			if (list != null && !list.isEmpty()) {
				return list.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			// no geocoding service
		}
		return null;
	}
}
