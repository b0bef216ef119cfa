// Stand-in for the Baidu map SDK 2.x OverlayItem: a point with a title, a snippet and an optional marker.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
	protected GeoPoint mPoint;
	protected String mTitle;
	protected String mSnippet;
	Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public void setGeoPoint(GeoPoint point) {
		mPoint = point;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}
}
