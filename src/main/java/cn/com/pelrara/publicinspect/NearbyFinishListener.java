/*
 * Takes the result of a nearby search and updates the contact fragment's list. The progress view
 * is hidden first in every case. A null or empty result shows the empty view and leaves the
 * existing list as it was. A non-empty result hides the empty view, replaces the list contents and
 * notifies the adapter.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.home.fragment.HomeOfficeContactFragment;

import com.baidu.mapapi.map.OverlayItem;

import java.util.List;

public final class NearbyFinishListener
    implements NearBySearchActivity.IOnGetDataFinish
{

	public NearbyFinishListener(HomeOfficeContactFragment fragment) {
	    this.fragment = fragment;
    }
    
    final HomeOfficeContactFragment fragment;

	@Override
	public final void onFinish(List<OverlayItem> items) {
		HomeOfficeContactFragment.getProgressView(fragment).setVisibility(View.GONE);
        if(items == null || items.size() == 0)
        {
            HomeOfficeContactFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
            return;
        } else
        {
        	HomeOfficeContactFragment.getEmptyView(fragment).setVisibility(View.GONE);
        	// The list is refilled in place rather than replaced by a new object.
        	HomeOfficeContactFragment.getContactList(fragment).clear();
            HomeOfficeContactFragment.getContactList(fragment).addAll(items);
            HomeOfficeContactFragment.getContactAdapter(fragment).notifyDataSetChanged();
            return;
        }
	}
}
