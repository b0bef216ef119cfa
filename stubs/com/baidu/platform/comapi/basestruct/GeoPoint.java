// Stand-in for the Baidu map SDK 2.x GeoPoint: a point in micro-degrees (degrees x 1E6).
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
	private final int latE6;
	private final int lonE6;

	public GeoPoint(int latE6, int lonE6) {
		this.latE6 = latE6;
		this.lonE6 = lonE6;
	}

	public int getLatitudeE6() {
		return latE6;
	}

	public int getLongitudeE6() {
		return lonE6;
	}
}
