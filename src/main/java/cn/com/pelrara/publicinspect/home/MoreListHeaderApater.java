/*
 * An ArrayAdapter of MoreListBo that draws a section header from the given layout, taking the
 * title from getTitle() and the icon from getImageResource(). getCount is fixed at 0, so a list
 * using this adapter reports no rows whatever items are added.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.Model.MoreListBo;

public class MoreListHeaderApater extends ArrayAdapter<MoreListBo> {
	private Activity activity;
	private int layoutResId;
	public MoreListHeaderApater(Activity activity, int layoutResourceId) {
		super(activity, layoutResourceId);
		this.activity = activity;
		this.layoutResId = layoutResourceId;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreListBo item = getItem(position);
		// Each call inflates a new header, discarding convertView.
		convertView = activity.getLayoutInflater().inflate(layoutResId, null);
		TextView titleView = (TextView)convertView.findViewById(R.id.more_list_header_title);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.more_list_header_image);
		titleView.setText(item.getTitle());
		imageView.setImageResource(item.getImageResource());
		// The icon's layout params are changed in place to wrap its drawable in both directions,
		// overriding whatever size the layout gives it.
		ViewGroup.LayoutParams  linear=imageView.getLayoutParams();
		linear.width=ViewGroup.LayoutParams.WRAP_CONTENT;
		linear.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		
		return convertView;
	}
}
