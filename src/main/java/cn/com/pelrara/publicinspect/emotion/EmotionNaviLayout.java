/*
 * Row of page dots under the emotion pager: setCount rebuilds one inflated item per page, and
 * select repaints every dot so that at most one shows the selected drawable.
 */
package cn.com.pelrara.publicinspect.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.fuzhou.R;

/** 表情面板下方的页码点，当前页的点为选中样式. */
public class EmotionNaviLayout extends LinearLayout {
	public EmotionNaviLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 放 count 个点，选中第一个. */
	public void setCount(int count) {
		// Old dots are removed first, so calling setCount again never leaves extra dots behind.
		removeAllViews();
		for (int i = 0; i < count; i++)
			LayoutInflater.from(getContext()).inflate(R.layout.emotion_navi_item, this);
		select(0);
	}

	public void select(int page) {
		// A page outside 0..count-1 leaves every dot in the normal drawable.
		for (int i = 0; i < getChildCount(); i++)
			((ImageView) getChildAt(i).findViewById(R.id.emotion_envi_view))
					.setImageResource(i == page ? R.drawable.emotion_navi_select : R.drawable.emotion_navi_normal);
	}
}
