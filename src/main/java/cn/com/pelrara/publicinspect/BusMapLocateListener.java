/*
 * Takes each location fix for BusMapActivity and writes it into the activity's shared
 * LocationData, which feeds the my-location overlay. The first callback creates that data and
 * attaches the overlay. In test mode the coordinates come from stored preferences instead of the
 * fix. When retries and requests remain, no location is in progress and both coordinates are
 * positive, it clicks the locate button and signals the first fix.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.BusMapActivity;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;

/**
 * 定位监听器。
 * 
 */
public final class BusMapLocateListener implements LocateService.ILocateFinish {

	final BusMapActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            BusMapActivity
	 */
	public BusMapLocateListener(final BusMapActivity activity) {
		this.activity = activity;
	}

	/**
	 * 定位结束事件。
	 * 
	 * @param location
	 *            定位点
	 */
	@Override
	public void onfinish(final BDLocation location) {
		activity.myLocatoin = location;
		// A null locData marks the first fix, so the overlay is added to the map only once.
		if (activity.locData == null) {
			activity.locData = new LocationData();
			activity.myOverLay.setData(activity.locData);
			activity.mapView.setLocOverlay(activity.myOverLay);
			activity.mapView.getOverlays().add(activity.myOverLay);
		}

		if (MapActivity.IS_TEST) {
			// A missing preference gives -1, which fails the positive-coordinate check below, so
			// no automatic locate happens.
			activity.locData.latitude = TypeConvert.parseInt(SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", "-1"), -1);
			activity.locData.longitude = TypeConvert.parseInt(SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", "-1"),
					-1);
		} else {
			activity.locData.latitude = activity.myLocatoin.getLatitude();
			activity.locData.longitude = activity.myLocatoin.getLongitude();
		}

		if (BusMapActivity.getLocateRetries(activity) > 0 && BusMapActivity.getRequestCount(activity) > 0 && !BusMapActivity.isLocating(activity)
				&& activity.locData.latitude > 0 && activity.locData.longitude > 0) {
			BusMapActivity.getLocateButton(activity).performClick();

			BusMapActivity.onFirstLocated(activity);
		}

		// Direction and accuracy always come from the real fix, even in test mode.
		activity.locData.direction = activity.myLocatoin.getDerect();
		activity.locData.accuracy = activity.myLocatoin.getRadius();

		activity.myOverLay.setData(activity.locData);
		activity.mapView.refresh();
	}

}
