/*
 * Lists fixed menu labels, one text row each, and highlights the row whose index is selected.
 * attach installs the adapter together with a click wrapper that updates selected.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滑动菜单的菜单项列表：每项一行文字，选中项底色加深。
 */
public class MenuListAdapter extends BaseAdapter {
	private final Context context;

	private final String[] items;

	/** 选中项，-1为未选 */
	int selected = -1;

	public MenuListAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	/** 装到菜单列表上：点菜单项先标为选中，再交给listener */
	public void attach(ListView list, AdapterView.OnItemClickListener listener) {
		list.setAdapter(this);
		list.setOnItemClickListener(new MenuListAdapter$1(this, listener));
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so only text and background are set on each call.
		// Padding and colour are set once, when the row is created.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			// 12 dp in pixels; at density 3.0 this is 36 px.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			row.setTextColor(Color.WHITE);
		}
		row.setText(items[position]);
		// The background is set on every row so that a recycled row that was selected loses the
		// highlight.
		row.setBackgroundColor(position == selected ? 0xFF1E5A8C : 0xFF3A3F44);
		return row;
	}
}
