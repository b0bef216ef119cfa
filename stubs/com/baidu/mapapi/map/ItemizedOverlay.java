// Stand-in for the Baidu map SDK 2.x ItemizedOverlay: keeps its items and default marker, draws them (and
// the path of a route overlay) on the stand-in MapView, and reports a tapped item to onTap(index).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	private final Drawable marker;
	final List<GeoPoint> path = new ArrayList<GeoPoint>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		marker = defaultMarker;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public void addItem(List<OverlayItem> list) {
		items.addAll(list);
	}

	public ArrayList<OverlayItem> getAllItem() {
		return items;
	}

	/**
	 * Only reports whether the item is held and redraws nothing, whereas the SDK also refreshes
	 * the item's position and marker on the map.
	 */
	public boolean updateItem(OverlayItem item) {
		return items.contains(item);
	}

	protected boolean onTap(int index) {
		return false;
	}

	public int getLatSpanE6() {
		return span(true);
	}

	public int getLonSpanE6() {
		return span(false);
	}

	private int span(boolean lat) {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		List<GeoPoint> points = new ArrayList<GeoPoint>(path);
		for (OverlayItem item : items)
			if (item.getPoint() != null)
				points.add(item.getPoint());
		for (GeoPoint p : points) {
			int v = lat ? p.getLatitudeE6() : p.getLongitudeE6();
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		return points.isEmpty() ? 0 : max - min;
	}

	boolean tap(MapView view, float x, float y) {
		for (int i = items.size() - 1; i >= 0; i--) {
			GeoPoint p = items.get(i).getPoint();
			if (p != null && Math.abs(x - view.x(p)) <= 30 && view.y(p) - y >= -10 && view.y(p) - y <= 60)
				return onTap(i);
		}
		return false;
	}

	@Override
	void draw(Canvas canvas, MapView view) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF3385FF);
		paint.setStrokeWidth(6);
		for (int i = 1; i < path.size(); i++)
			canvas.drawLine(view.x(path.get(i - 1)), view.y(path.get(i - 1)), view.x(path.get(i)), view.y(path.get(i)), paint);
		paint.setColor(0xFFE04030);
		for (OverlayItem item : items) {
			if (item.getPoint() == null)
				continue;
			int x = (int) view.x(item.getPoint()), y = (int) view.y(item.getPoint());
			Drawable m = item.marker != null ? item.marker : marker;
			if (m == null) {
				canvas.drawCircle(x, y, 8, paint);
				continue;
			}
			int w = m.getIntrinsicWidth() > 0 ? m.getIntrinsicWidth() / 2 : 12, h = m.getIntrinsicHeight() > 0 ? m.getIntrinsicHeight() : 24;
			m.setBounds(x - w, y - h, x + w, y);
			m.draw(canvas);
		}
	}
}
