// Stands in for the Baidu map SDK (com.baidu.mapapi).
// A plain stand-in for this project, written from the app's calls. The stand-in map shows no places, so it never hands one out.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {

	private LatLng position;

	public LatLng getPosition() {
		return position;
	}
}
