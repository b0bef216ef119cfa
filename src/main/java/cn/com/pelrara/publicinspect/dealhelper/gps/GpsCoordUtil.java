/*
 * Converts a WGS-84 position to BD-09 in two steps. First, an offset in metres built from
 * polynomial and sine terms relative to 105°E, 35°N is scaled to degrees using the ellipsoid's
 * curvature at that latitude, which gives GCJ-02. Then a small rotation and stretch in polar form,
 * plus a fixed shift, gives BD-09.
 */
package cn.com.pelrara.publicinspect.dealhelper.gps;

/**
 * 坐标换算：GPS 的 WGS-84 经纬度换成百度地图的 BD-09 经纬度（先按国测局规则偏移为 GCJ-02，再加百度的偏移）.
 */
public final class GpsCoordUtil {
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	private GpsCoordUtil() {
	}

	/** 返回 {纬度, 经度}（度）。 */
	public static double[] wgs2bd(double lat, double lng) {
		double x = lng - 105.0, y = lat - 35.0;
		double common = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		// At exactly 35°N, 105°E every term in x and y is zero, so dLat is -100 and dLng is 300
		// metres.
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ common + wave(y) + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ common + wave(x) + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		// Metres become degrees here: latitude is divided by the meridian radius
		// A(1-EE)/magic^1.5, and longitude by the parallel radius A/√magic·cos(lat).
		double gcjLat = lat + dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * Math.PI);
		double gcjLng = lng + dLng * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		double z = Math.sqrt(gcjLng * gcjLng + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * X_PI);
		double theta = Math.atan2(gcjLat, gcjLng) + 0.000003 * Math.cos(gcjLng * X_PI);
		// The result is latitude first, then longitude, and the fixed 0.006 and 0.0065 shifts are
		// added last.
		return new double[] { z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065 };
	}

	/** 纬度偏移取纬度差的这一项，经度偏移取经度差的。 */
	private static double wave(double t) {
		return (20.0 * Math.sin(t * Math.PI) + 40.0 * Math.sin(t / 3.0 * Math.PI)) * 2.0 / 3.0;
	}
}
