// Stands in for the HiFlying SmartLink Wi-Fi provisioning SDK (com.hiflying.smartlink).
// A plain stand-in for this project, written from the app's calls; it talks to no device. A device that took the Wi-Fi settings.
package com.hiflying.smartlink;

public class SmartLinkedModule {

	private final String mac;

	public SmartLinkedModule(String mac) {
		this.mac = mac;
	}

	public String getMac() {
		return mac;
	}
}
