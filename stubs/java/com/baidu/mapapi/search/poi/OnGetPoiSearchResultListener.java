// Stands in for the Baidu map SDK search part (com.baidu.mapapi.search).
// A plain stand-in for this project, written from the app's calls.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);

	void onGetPoiIndoorResult(PoiIndoorResult result);
}
