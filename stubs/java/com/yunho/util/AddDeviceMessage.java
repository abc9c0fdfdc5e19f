// Stands in for the Yunho device-adding SDK (com.yunho.util).
// A plain stand-in for this project, written from the app's calls; it talks to no device. The device that was added.
package com.yunho.util;

public class AddDeviceMessage {

	private final String did;

	AddDeviceMessage(String did) {
		this.did = did;
	}

	/** Device id (its MAC). */
	public String getDid() {
		return did;
	}
}
