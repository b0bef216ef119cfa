/*
 * Click handler for the found-lines list: it looks up the row's uid in lineUids and starts a
 * busLineSearch for it in the current city.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.BusRouteSearchListener;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

/**
 * 选中找到的一条公交线路：查询该线路的各站.
 */
public final class BusRouteSearchListenerListener implements AdapterView.OnItemClickListener {
	final BusRouteSearchListener listener;

	public BusRouteSearchListenerListener(BusRouteSearchListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BusRouteMapActivity activity = listener.activity;
		// Relies on lineUids matching the rows one to one; a row with no entry throws
		// IndexOutOfBoundsException.
		activity.mMKSearch.busLineSearch(SysConfig.getNowcityName(), BusRouteMapActivity.getLineUids(activity).get(position));
	}
}
