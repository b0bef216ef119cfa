/*
 * Click handler for the stop list: it takes the matching step of busRoute, replaces the single
 * stop marker overlay with a new one at that step, pans there and redraws the map.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.BusRouteItemizedOverlay;
import cn.com.pelrara.publicinspect.BusRouteSearchListener;
import cn.com.pelrara.publicinspect.fuzhou.R;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKStep;

/**
 * 选中线路的一站：在地图上标出该站并移到那里.
 */
public final class BusRouteSearchListenerListener2 implements AdapterView.OnItemClickListener {
	final BusRouteSearchListener listener;

	public BusRouteSearchListenerListener2(BusRouteSearchListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BusRouteMapActivity activity = listener.activity;
		MKStep stop = activity.busRoute.getStep(position);
		// The previous marker overlay is removed before a new one is made, so only the last chosen
		// stop stays marked.
		activity.mapView.getOverlays().remove(activity.stopOverlay);
		activity.stopOverlay = new BusRouteItemizedOverlay(activity, activity.getResources().getDrawable(R.drawable.mid_marker),
				activity.mapView);
		activity.stopOverlay.addItem(new OverlayItem(stop.getPoint(), stop.getContent(), ""));
		activity.mapView.getOverlays().add(activity.stopOverlay);
		activity.mapView.getController().animateTo(stop.getPoint());
		// The map is refreshed after the overlay list changes so that the new marker is drawn.
		activity.mapView.refresh();
	}
}
