// Stands in for the HiFlying SmartLink Wi-Fi provisioning SDK (com.hiflying.smartlink).
// A plain stand-in for this project, written from the app's calls; it talks to no device.
package com.hiflying.smartlink;

public interface OnSmartLinkListener {

	void onLinked(SmartLinkedModule module);

	void onCompleted();

	void onTimeOut();
}
