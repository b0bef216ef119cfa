/*
 * Wraps the caller's item listener so that the tapped row is marked selected and redrawn before
 * the caller is told.
 */
package cn.com.pelrara.publicinspect.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单项点击：标出选中项后交给界面的监听器。
 */
public final class MenuListAdapter$1 implements AdapterView.OnItemClickListener {
	final MenuListAdapter adapter;

	final AdapterView.OnItemClickListener listener;

	MenuListAdapter$1(MenuListAdapter adapter, AdapterView.OnItemClickListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.selected = position;
		adapter.notifyDataSetChanged();
		// The caller runs after the redraw is requested, so it already sees the new selection.
		listener.onItemClick(parent, view, position, id);
	}
}
