// Stands in for the Baidu map SDK (com.baidu.mapapi).
// A plain stand-in for this project, written from the app's calls. It keeps the overlays and the map status but
// draws nothing; MapView reports when it is loaded and turns a tap into onMapClick with the
// point under the finger (Web Mercator around the current centre).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus.Builder().build();
	private OnMapLoadedCallback loadedCallback;
	private OnMapClickListener clickListener;
	private boolean loaded;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		loadedCallback = callback;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	/** Called once by MapView when it is attached. */
	void onLoaded() {
		if (!loaded) {
			loaded = true;
			if (loadedCallback != null) {
				loadedCallback.onMapLoaded();
			}
		}
	}

	/** A tap dx, dy pixels away from the centre of the view. */
	void onTap(float dx, float dy) {
		if (clickListener == null) {
			return;
		}
		double size = 256 * Math.pow(2, status.zoom);
		double x = (status.target.longitude + 180) / 360 * size + dx;
		double sinLat = Math.sin(Math.toRadians(status.target.latitude));
		double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * size + dy;
		double lng = x / size * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
		clickListener.onMapClick(new LatLng(lat, lng));
	}
}
