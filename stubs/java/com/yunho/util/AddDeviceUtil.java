// Stands in for the Yunho device-adding SDK (com.yunho.util).
// A plain stand-in for this project, written from the app's calls; it talks to no device. Two seconds after configDevice it reports, on the
// main thread, success with device id ACCF23000003.
package com.yunho.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AddDeviceUtil {

	private static final long CONFIG_DELAY = 2000;
	private static final String CONFIGURED_DID = "ACCF23000003";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ConfigListener listener;

	/** The mode argument has no effect here. */
	public AddDeviceUtil(Context context, int mode, ConfigListener listener) {
		this.listener = listener;
	}

	/** The first and last arguments (the app passes null and 2) have no effect here. */
	public void configDevice(String deviceKey, String ssid, String password, int configType) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(new AddDeviceMessage(CONFIGURED_DID));
			}
		}, CONFIG_DELAY);
	}
}
