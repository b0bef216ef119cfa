// Stand-in for the Baidu map SDK 2.x walking / driving plan.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoutePlan {
	final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
