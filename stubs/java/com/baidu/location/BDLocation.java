// Stands in for the Baidu location SDK (com.baidu.location).
// A plain stand-in for this project, written from the app's calls: one location fix.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {

	private final double latitude;
	private final double longitude;
	private final String addrStr;

	/** Latitude and longitude are Double.MIN_VALUE when there is no fix. */
	BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(addrStr);
	}

	public static final Parcelable.Creator<BDLocation> CREATOR = new Parcelable.Creator<BDLocation>() {
		@Override
		public BDLocation createFromParcel(Parcel in) {
			return new BDLocation(in.readDouble(), in.readDouble(), in.readString());
		}

		@Override
		public BDLocation[] newArray(int size) {
			return new BDLocation[size];
		}
	};
}
