/*
 * Holds the views of one contact list row, which whoever inflates the row fills in, together with
 * the adapter that created it.
 */
package cn.com.pelrara.publicinspect;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.fragment.HomeOfficeContactFragment;

public final class ContactViewHolder {
	public ContactViewHolder(HomeOfficeContactFragment.MyAdapter adapter) {
		this.adapter = adapter;
	}

	public LinearLayout layout;
	public TextView type;
	public TextView title;
	public TextView date;
	public TextView content;
	public TextView subtitle;
	public TextView badge;
	final HomeOfficeContactFragment.MyAdapter adapter;
}
