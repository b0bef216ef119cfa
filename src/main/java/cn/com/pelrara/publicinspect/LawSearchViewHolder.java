/*
 * Holder for the views of one law search list row. Its public fields start null and are filled and
 * read by code outside this class.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.law.LawSearchActivity.LawSearchAdapter;

public final class LawSearchViewHolder {

	private final LawSearchAdapter adapter;
	
	 public LawSearchViewHolder(LawSearchAdapter adapter) {
			this.adapter = adapter;
	}
	
	public TextView titleView;
	public LinearLayout contentLayout;
	public TextView countView;
	public RelativeLayout itemLayout;
	public ImageView iconView;
}
