// Stands in for the Baidu map SDK search part (com.baidu.mapapi.search).
// A plain stand-in for this project, written from the app's calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {

	final LatLng location;
	private final String address;

	/** address is null when no geocoder could name the point. */
	ReverseGeoCodeResult(LatLng location, String address) {
		this.location = location;
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
