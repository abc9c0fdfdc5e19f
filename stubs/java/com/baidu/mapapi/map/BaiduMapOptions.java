// Stands in for the Baidu map SDK (com.baidu.mapapi).
// A plain stand-in for this project, written from the app's calls. The options have no effect here.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

	public BaiduMapOptions scrollGesturesEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		return this;
	}
}
