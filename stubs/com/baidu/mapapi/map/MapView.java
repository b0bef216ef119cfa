// Stand-in for the Baidu map SDK 2.x MapView: a plain view without tiles. It keeps its overlays and its
// controller's centre and span, draws the overlays' points, pans on drag, passes a tap on a marker to
// ItemizedOverlay.onTap and other taps and long presses to the MKMapTouchListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final GestureDetector gestures;
	private MKMapTouchListener touchListener;
	MyLocationOverlay locOverlay;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				for (int i = overlays.size() - 1; i >= 0; i--)
					if (overlays.get(i) instanceof ItemizedOverlay && ((ItemizedOverlay<?>) overlays.get(i)).tap(MapView.this, e.getX(), e.getY()))
						return true;
				if (touchListener != null)
					touchListener.onMapClick(at(e.getX(), e.getY()));
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (touchListener != null)
					touchListener.onMapDoubleClick(at(e.getX(), e.getY()));
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (touchListener != null)
					touchListener.onMapLongClick(at(e.getX(), e.getY()));
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				controller.setCenter(at(getWidth() / 2f + dx, getHeight() / 2f + dy));
				return true;
			}
		});
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void refresh() {
		invalidate();
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	public void setLocOverlay(MyLocationOverlay overlay) {
		locOverlay = overlay;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}

	/**
	 * Fills a flat colour and draws only the overlays on it, with no map tiles, unlike the Baidu
	 * MapView, which renders the map itself under its overlays.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEDEAE2);
		for (Overlay o : new ArrayList<Overlay>(overlays))
			o.draw(canvas, this);
	}

	/**
	 * Pixels follow micro-degrees linearly across the controller's spans around its centre, so a
	 * point half a span east of the centre lands at the right edge; the Baidu map itself uses a
	 * Mercator projection.
	 */
	float x(GeoPoint p) {
		return getWidth() / 2f + (p.getLongitudeE6() - controller.center.getLongitudeE6()) * (float) getWidth() / controller.lonSpan;
	}

	float y(GeoPoint p) {
		return getHeight() / 2f - (p.getLatitudeE6() - controller.center.getLatitudeE6()) * (float) getHeight() / controller.latSpan;
	}

	GeoPoint at(float x, float y) {
		return new GeoPoint(controller.center.getLatitudeE6() - (int) ((y - getHeight() / 2f) * controller.latSpan / Math.max(1, getHeight())),
				controller.center.getLongitudeE6() + (int) ((x - getWidth() / 2f) * controller.lonSpan / Math.max(1, getWidth())));
	}
}
