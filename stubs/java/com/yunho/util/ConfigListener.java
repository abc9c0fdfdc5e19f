// Stands in for the Yunho device-adding SDK (com.yunho.util).
// A plain stand-in for this project, written from the app's calls; it talks to no device.
package com.yunho.util;

public interface ConfigListener {

	void onSuccess(AddDeviceMessage message);

	void onFail();
}
