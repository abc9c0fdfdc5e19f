// Stands in for the Baidu map SDK (com.baidu.mapapi).
// A plain stand-in for this project, written from the app's calls.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}
}
