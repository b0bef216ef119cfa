// Stand-in for the Baidu map SDK 2.x transit plan: walking routes and rides alternate, route 0 first.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKTransitRoutePlan {
	final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();
	final ArrayList<MKLine> lines = new ArrayList<MKLine>();
	int distance;

	public int getNumRoute() {
		return routes.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}
}
