/*
 * Shows a whole section body as a single list row. getCount is fixed at 1, and getView inflates a
 * row holding a MoreGridView. It gives that grid a MoreGridAdapter over the same items and a
 * GridItemClickListner built from the activity, gridType and items. With the two-argument
 * constructor, gridType stays -1.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.Model.MoreGridBO;

import java.util.ArrayList;

/*
 * 更多内容里面的content
 */
public class MoreListContentAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Stays -1 unless the three-argument constructor is used, and it is passed unchanged to each
	 * click listener.
	 */
	private int gridType = -1;
	private ArrayList<MoreGridBO> items;
	private Activity activity;
	
	public MoreListContentAdapter(Activity activity, int gridType, ArrayList<MoreGridBO> items) {
		inflater = LayoutInflater.from(activity);
		this.gridType = gridType;
		this.items = items;
		this.activity = activity;
	}
	
	public MoreListContentAdapter(Activity activity, ArrayList<MoreGridBO> items) {
		inflater = LayoutInflater.from(activity);
		this.items = items;
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Always one row no matter how many entries exist, because the grid inside that row holds
		// them all.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0, the only row, returns the first entry rather than the grid.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: every call inflates a new row and builds a new grid adapter and
		// listener.
		convertView = inflater.inflate(R.layout.more_classes_listitem, null);
		MoreGridView gridView = (MoreGridView)convertView.findViewById(R.id.motr_classes_listview_gridview);
		MoreGridAdapter gridAdapter = new MoreGridAdapter(activity, items);
		GridItemClickListner listener = new GridItemClickListner(activity, gridType, items);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(listener);
		return convertView;
	}
}
