// Stand-in for the Baidu map SDK 2.x TransitOverlay: keeps the transit plan it is given and draws its walking
// routes' step points, joined by the rides between them.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends ItemizedOverlay<OverlayItem> {
	public TransitOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(MKTransitRoutePlan plan) {
		path.clear();
		for (int r = 0; r < plan.getNumRoute(); r++) {
			MKRoute route = plan.getRoute(r);
			for (int i = 0; i < route.getNumSteps(); i++)
				path.add(route.getStep(i).getPoint());
		}
	}
}
