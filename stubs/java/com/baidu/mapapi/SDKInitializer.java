// Stands in for the Baidu map SDK (com.baidu.mapapi).
// A plain stand-in for this project, written from the app's calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/** Stand-in state: the application context given to initialize; the search stand-ins use it for android.location.Geocoder. */
	public static Context context;

	public static void initialize(Context appContext) {
		context = appContext;
	}
}
