// Stands in for the Baidu map SDK search part (com.baidu.mapapi.search).
// A plain stand-in for this project, written from the app's calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

	String keyword;
	LatLng location;
	int radius;

	public PoiNearbySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiNearbySearchOption location(LatLng location) {
		this.location = location;
		return this;
	}

	/** Metres. */
	public PoiNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}
}
