/*
 * Map overlay for nearby search results, built with the marker image, the map view and the search
 * item it belongs to. A tap on an item is passed to the activity, which highlights it.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspect.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;

import com.baidu.mapapi.map.MapView;

/**
 * 周边查询结果的标注图层：点击标注时高亮它并在底部显示其简单信息.
 */
public final class SearchResultOverlay extends BaseItemedOverlay {
	final NearBySearchActivity activity;
	final GeneralSearchFragment.SearchItem item;

	public SearchResultOverlay(NearBySearchActivity activity, Drawable marker, MapView mapView,
			GeneralSearchFragment.SearchItem item) {
		super(marker, mapView);
		this.activity = activity;
		this.item = item;
	}

	@Override
	protected boolean onTap(int index) {
		NearBySearchActivity.highlightItem(activity, index, this);
		// Returning true reports the tap as handled by this overlay.
		return true;
	}
}
