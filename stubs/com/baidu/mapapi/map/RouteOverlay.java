// Stand-in for the Baidu map SDK 2.x RouteOverlay: keeps the route it is given and draws it through its step points.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

import java.util.ArrayList;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {
	public ArrayList<MKRoute> mRoute = new ArrayList<MKRoute>();

	public RouteOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(MKRoute route) {
		mRoute.clear();
		mRoute.add(route);
		path.clear();
		for (int i = 0; i < route.getNumSteps(); i++)
			path.add(route.getStep(i).getPoint());
	}
}
