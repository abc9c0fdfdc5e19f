// Stands in for the WinnerMicro one-shot Wi-Fi configuration SDK (com.winnermicro.smartconfig).
// A plain stand-in for this project, written from the app's calls; it talks to no device.
package com.winnermicro.smartconfig;

import android.content.Context;

public interface IOneShotConfig {

	/** Blocks until stop() or until timeout seconds have passed. */
	void start(String ssid, String password, int timeout, Context context) throws Exception;

	void stop();
}
