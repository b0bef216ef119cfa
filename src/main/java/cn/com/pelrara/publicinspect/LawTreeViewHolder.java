/*
 * Holder for the text, layout and icon views of one row in the law tree list. The public fields
 * stay null until outside code assigns them.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.law.LawActivity.TreeViewAdapter;

public final class LawTreeViewHolder {

	 final private TreeViewAdapter adapter;
	
	 public LawTreeViewHolder(TreeViewAdapter adapter) {
			this.adapter = adapter;
	}

	public TextView textView;
	 public LinearLayout layout;
	 public ImageView imageView;
}
