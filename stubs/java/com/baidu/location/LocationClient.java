// Stands in for the Baidu location SDK (com.baidu.location).
// A plain stand-in for this project, written from the app's calls. Each fix is the newest last
// known location that Android's LocationManager holds for the GPS or network provider (plain
// WGS84, no coordinate conversion), with the address from android.location.Geocoder when asked
// for. Listeners are called on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			final LocationClientOption current = option;
			new Thread(new Runnable() {
				@Override
				public void run() {
					deliver(readLocation(current.needAddress));
				}
			}).start();
			if (current.scanSpan >= 1000) {
				handler.postDelayed(this, current.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(locate);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locate);
	}

	private void deliver(final BDLocation location) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation readLocation(boolean needAddress) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		if (manager != null) {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				try {
					Location l = manager.getLastKnownLocation(provider);
					if (l != null && (best == null || l.getTime() > best.getTime())) {
						best = l;
					}
				} catch (RuntimeException e) {
					// no permission or no such provider
				}
			}
		}
		if (best == null) {
			return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null);
		}
		String addr = null;
		if (needAddress && Geocoder.isPresent()) {
			try {
				List<Address> list = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					addr = list.get(0).getAddressLine(0);
				}
			} catch (Exception e) {
				// no geocoding service: no address
			}
		}
		return new BDLocation(best.getLatitude(), best.getLongitude(), addr);
	}
}
