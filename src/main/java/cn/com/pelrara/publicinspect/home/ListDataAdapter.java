/*
 * Base adapter over a List that can be swapped. getCount treats a null list as empty, items are
 * fetched by position, and ids are simply positions. rowView gives subclasses either the reused
 * row or a freshly inflated one. The list is held by reference and taken raw, so callers must pass
 * elements of type T.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 以一个List为数据的适配器（新闻、评论、工作动态、民意调查等列表）：setListData换数据，子类给出每行的视图.
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected List<T> listData;

	protected ListDataAdapter(Context context, List listData) {
		this.context = context;
		this.listData = listData;
	}

	/**
	 * Only swaps the reference; the list view shows the new data only after notifyDataSetChanged.
	 */
	public void setListData(List listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// The position must be below getCount.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 可重用的行视图，没有时由layout生成. */
	protected View rowView(int layout, View convertView, ViewGroup parent) {
		// Inflating with the parent and false takes layout params from the parent without adding
		// the row to it; the list adds the row itself.
		return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
	}
}
