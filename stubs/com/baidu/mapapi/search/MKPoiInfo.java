// Stand-in for the Baidu map SDK 2.x POI record (ePoiType 0 place, 1 bus stop, 2 bus line), one row of the
// stand-in place table; district, street and keywords are that table's extra columns.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String uid;
	public String address;
	public String city;
	public GeoPoint pt;
	public int ePoiType;
	String district;
	String street;
	String keywords;
}
