/*
 * Caches the time, title and count views of one row for HomePRListAdapter, together with a
 * reference to that adapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.HomePRListAdapter;

public final class PRListViewHolder {
    public TextView timeView;
    public TextView titleView;
    public TextView countView;
    final HomePRListAdapter adapter;

    public PRListViewHolder(HomePRListAdapter adapter) {
        this.adapter = adapter;
    }
}
