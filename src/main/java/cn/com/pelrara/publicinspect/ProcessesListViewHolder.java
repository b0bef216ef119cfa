/*
 * Caches one list row's child views so the adapter can look them up once and reuse them when the
 * row view is recycled.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.report.ProcessesListAdapter;

/**
 * 持有器避免多次加载
 */
public final class ProcessesListViewHolder {
	/**
	 * Each field is filled when a row view is first built and reused afterwards.
	 */
	public LinearLayout container;
	public ImageView iconView;
	public TextView humanView;
	public TextView processView;
	public TextView stageView;
	public TextView opinionView;
	public TextView timeView;

	public ProcessesListViewHolder(final ProcessesListAdapter adapter) {
		this.adapter = adapter;
	}

	final ProcessesListAdapter adapter;
}
