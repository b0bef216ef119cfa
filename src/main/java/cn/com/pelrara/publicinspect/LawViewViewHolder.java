/*
 * Holder for the single text view of one law view list row, assigned and read by outside code.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.law.LawViewActivity.LawViewAdapter;

public final class LawViewViewHolder {

	 final private LawViewAdapter adapter;
	
	 public LawViewViewHolder(LawViewAdapter adapter) {
			this.adapter = adapter;
	}
	public TextView textView;
}
