/*
 * Finishes a nearby search. It closes the wait dialog, stores the found overlay items on the
 * activity and marks the search as done, then posts the display step to the handler.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边查询结束：关闭等待框，保存结果（查询失败时为空列表），按搜索项的样式显示.
 */
public final class PoiLoadCallback implements NearBySearchActivity.IOnGetDataFinish {
	final NearBySearchActivity activity;
	final Handler handler;

	public PoiLoadCallback(NearBySearchActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onFinish(List<OverlayItem> items) {
		NearBySearchActivity.getProgressDialog(activity).dismiss();
		// A null list is replaced by an empty one, so the display code always gets a list.
		NearBySearchActivity.setOverlayItems(activity, items == null ? new ArrayList<OverlayItem>() : items);
		NearBySearchActivity.markSearched(activity);
		// Display runs through the handler, on its thread, and only after the results have been
		// stored and the search marked.
		handler.post(new Runnable() {
			@Override
			public void run() {
				NearBySearchActivity.showSearchResults(activity, NearBySearchActivity.getSearchItem(activity));
			}
		});
	}
}
