/*
 * Caches one row's name view for NewsTypeListAdapter and keeps a reference to that adapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.NewsTypeListAdapter;

public final class NewsTypeViewHolder {
    public TextView nameView;
    final NewsTypeListAdapter adapter;

    public NewsTypeViewHolder(NewsTypeListAdapter adapter) {
        this.adapter = adapter;
    }
}
