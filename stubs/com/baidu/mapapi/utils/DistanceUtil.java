// Stand-in for the Baidu map SDK 2.x DistanceUtil: great-circle (haversine) distance in metres.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class DistanceUtil {
	public static double getDistance(GeoPoint a, GeoPoint b) {
		double la1 = Math.toRadians(a.getLatitudeE6() / 1E6), la2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, h)));
	}
}
