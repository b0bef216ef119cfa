/*
 * Caches the title and count views of one row for HomeTopListAdapter, together with a reference to
 * that adapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.HomeTopListAdapter;

public final class TopListViewHolder {
    public TextView titleView;
    public TextView countView;
    final HomeTopListAdapter adapter;

    public TopListViewHolder(HomeTopListAdapter adapter) {
        this.adapter = adapter;
    }
}
