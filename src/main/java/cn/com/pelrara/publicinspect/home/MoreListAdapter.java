/*
 * Flattens several sections into one list, each section being one header row followed by all rows
 * of its content adapter. locate turns a flat position into a section index and a position inside
 * it. getItem, getItemViewType and getView all go through locate to reach the header adapter or
 * the section's adapter. addSection adds a header and a section together, so header i always
 * belongs to section i.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.Model.MoreListBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务目录的分栏列表：每栏一行栏目头（MoreListHeaderApater）后接该栏内容（MoreListContentAdapter）的各行.
 */
public class MoreListAdapter extends BaseAdapter {
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_CONTENT = 1;

	private final MoreListHeaderApater headers;
	private final List<MoreListContentAdapter> sections = new ArrayList<MoreListContentAdapter>();

	public MoreListAdapter(Activity activity) {
		headers = new MoreListHeaderApater(activity, R.layout.more_list_item_section_header);
	}

	public void addSection(MoreListBo header, MoreListContentAdapter content) {
		headers.add(header);
		sections.add(content);
	}

	@Override
	public int getCount() {
		int count = 0;
		for (MoreListContentAdapter section : sections) {
			// Recomputed on every call from the sections' current counts; sections of 4 and 2 rows
			// give (1+4)+(1+2)=8.
			count += 1 + section.getCount();
		}
		return count;
	}

	/**
	 * position所在的栏与栏内位置：{栏, 栏内位置}，栏内位置-1为栏目头.
	 */
	private int[] locate(int position) {
		// Trace with sections of 4 and 2 rows, so sizes 5 and 3. Position 6 is not below 5, so it
		// drops to 1 for section 1, and 1 < 3 gives {1, 0}, that section's first content row.
		// Position 5 gives {1, -1}, its header.
		for (int i = 0; i < sections.size(); i++) {
			int size = 1 + sections.get(i).getCount();
			if (position < size) {
				return new int[] {i, position - 1};
			}
			position -= size;
		}
		// Reached only for positions at or past getCount.
		throw new IndexOutOfBoundsException();
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? headers.getItem(at[0]) : sections.get(at[0]).getItem(at[1]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types, so the list recycles header rows and content rows separately and a header
		// view is never handed to a content adapter.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_CONTENT;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so no row can be selected or clicked through the list.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		// Because of the separate view types, convertView is always of the same kind as the row
		// asked for, so each child adapter only gets back views of its own kind.
		return at[1] < 0 ? headers.getView(at[0], convertView, parent)
				: sections.get(at[0]).getView(at[1], convertView, parent);
	}
}
