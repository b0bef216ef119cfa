// Stand-in for the Baidu map SDK 2.x search listener: MKSearch calls it on the main looper, with error 0 and a
// result, or a non-zero error (100 nothing found, 4 route end not found) and a null result.
package com.baidu.mapapi.search;

public interface MKSearchListener {
	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetAddrResult(MKAddrInfo result, int error);

	void onGetBusDetailResult(MKBusLineResult result, int error);

	void onGetTransitRouteResult(MKTransitRouteResult result, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);
}
