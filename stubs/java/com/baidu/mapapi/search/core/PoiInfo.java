// Stands in for the Baidu map SDK search part (com.baidu.mapapi.search).
// A plain stand-in for this project, written from the app's calls. One place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public LatLng location;
}
