// Stand-in for the Baidu map SDK 2.x route end: a point, or a place name looked up in the search's city.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public String name;
	public GeoPoint pt;
}
