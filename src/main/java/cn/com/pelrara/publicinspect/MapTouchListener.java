/*
 * Long-press handler for the location map. It moves the centre and marker to the pressed point,
 * redraws, and requests a reverse geocode. Plain and double taps are ignored.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.report.ChooseLocActivity;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 选择位置地图的触摸：长按把选定的位置移到长按处，并反解析它的地址（结果由ChooseLocGeoCallback显示）.
 */
public final class MapTouchListener implements MKMapTouchListener {
	public MapTouchListener(final ChooseLocActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void onMapLongClick(final GeoPoint point) {
		// Work is posted through the handler, so the map and overlay updates run on the handler's
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				ChooseLocActivity.setCenterPoint(activity, point);
				ChooseLocActivity.getOverlayItem(activity).setGeoPoint(point);
				ChooseLocActivity.getOverlay(activity).updateItem(ChooseLocActivity.getOverlayItem(activity));
				activity.mapView.refresh();
				// The drag flag is set before the reverse geocode is requested, so it is already
				// true when the geocode result is handled.
				ChooseLocActivity.setChangedByDragMap(activity, true);
				ChooseLocActivity.getMKSearch(activity).reverseGeocode(point);
			}
		});
	}

	@Override
	public final void onMapClick(final GeoPoint point) {
	}

	@Override
	public final void onMapDoubleClick(final GeoPoint point) {
	}

	final ChooseLocActivity activity;
	final Handler handler;
}
