// Stand-in for the Baidu map SDK 2.x MyLocationOverlay: keeps its LocationData and draws it as a dot.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	/**
	 * Accuracy and direction are ignored here; the SDK also draws an accuracy circle around the
	 * position.
	 */
	@Override
	void draw(Canvas canvas, MapView view) {
		if (data == null)
			return;
		GeoPoint p = new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF2060E0);
		canvas.drawCircle(view.x(p), view.y(p), 10, paint);
	}
}
