// Stand-in for the Baidu map SDK 2.x bus-line detail: the line as a route whose steps are its stops.
package com.baidu.mapapi.search;

public class MKBusLineResult {
	private final MKRoute route;

	MKBusLineResult(MKRoute route) {
		this.route = route;
	}

	public MKRoute getBusRoute() {
		return route;
	}
}
