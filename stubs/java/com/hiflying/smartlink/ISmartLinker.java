// Stands in for the HiFlying SmartLink Wi-Fi provisioning SDK (com.hiflying.smartlink).
// A plain stand-in for this project, written from the app's calls; it talks to no device.
package com.hiflying.smartlink;

import android.content.Context;

public interface ISmartLinker {

	void setOnSmartLinkListener(OnSmartLinkListener listener);

	void start(Context context, String password, String... ssid) throws Exception;

	void stop();
}
