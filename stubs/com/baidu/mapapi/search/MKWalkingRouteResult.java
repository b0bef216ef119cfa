// Stand-in for the Baidu map SDK 2.x walking search result; same members as the driving one.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult extends MKDrivingRouteResult {
	MKWalkingRouteResult() {
	}
}
