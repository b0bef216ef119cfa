// Stand-in for the Baidu location SDK BDLocation: a fix made by the stand-in LocationClient from its settings.
package com.baidu.location;

public final class BDLocation {
	double latitude = Double.MIN_VALUE;
	double longitude = Double.MIN_VALUE;
	float radius;
	int locType;
	String addrStr;
	String district;
	String street;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	// The heading in degrees (SDK spelling); a network fix has none.
	public float getDerect() {
		return 0f;
	}

	// 161 network fix, 62 no fix.
	public int getLocType() {
		return locType;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}
}
