// Stand-in for the Baidu map SDK 2.x MapController: keeps the centre and the visible span (micro-degrees) of its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView view;
	GeoPoint center = new GeoPoint(39915000, 116404000);
	int latSpan = 20000;
	int lonSpan = 20000;

	MapController(MapView view) {
		this.view = view;
	}

	public void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			view.invalidate();
		}
	}

	/**
	 * Jumps to the point at once in this stub; the SDK animates the move.
	 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		latSpan = Math.max(2000, latSpanE6 * 6 / 5);
		lonSpan = Math.max(2000, lonSpanE6 * 6 / 5);
		view.invalidate();
	}
}
