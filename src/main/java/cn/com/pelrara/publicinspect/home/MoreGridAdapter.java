/*
 * Turns a list of MoreGridBO entries into grid cells, each showing the entry's title and its image
 * resource. Recycled cells keep an ImageTextViewHolder in their tag, so only newly inflated cells
 * look up their child views.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.Model.MoreGridBO;
import cn.com.pelrara.publicinspect.ImageTextViewHolder;

import java.util.ArrayList;

public class MoreGridAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Kept by reference as passed in, so the count and cells follow whatever that list holds when
	 * the grid asks.
	 */
	private ArrayList<MoreGridBO> items;
	
	public MoreGridAdapter(Context context, ArrayList<MoreGridBO> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextViewHolder holder = null;
		// A null convertView means a fresh cell: inflate it and store the holder. Otherwise the
		// holder is taken from the tag, and both branches then rebind text and icon.
		if (convertView == null) {
			holder = new ImageTextViewHolder();
			convertView = inflater.inflate(R.layout.more_classes_griditem, null);
			holder.iconView = (ImageView)convertView.findViewById(R.id.more_grid_item_imageview);
			holder.textView = (TextView)convertView.findViewById(R.id.more_grid_item_textview);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextViewHolder)convertView.getTag();
		}
		
		MoreGridBO item = items.get(position);
		holder.textView.setText(item.getTitle());
		holder.iconView.setImageResource(item.getImageResoureceID());
		return convertView;
	}
}
