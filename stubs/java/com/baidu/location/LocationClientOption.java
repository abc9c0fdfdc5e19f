// Stands in for the Baidu location SDK (com.baidu.location).
// A plain stand-in for this project, written from the app's calls. Only the scan span and the
// address flag change what the stand-in client does; the other settings are accepted and unused.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;
	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes; below 1000 means a single fix. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}
