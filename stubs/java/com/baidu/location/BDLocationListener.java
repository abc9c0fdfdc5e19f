// Stands in for the Baidu location SDK (com.baidu.location).
// A plain stand-in for this project, written from the app's calls.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
