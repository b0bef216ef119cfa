/*
 * Grid view that measures the full height of all its rows instead of scrolling, so it can sit
 * inside a scrolling page.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不自带滚动的GridView：高度撑开显示全部行，用在可滚动的页面里.
 */
public class XGridView extends GridView {

	public XGridView(Context context) {
		super(context);
	}

	public XGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Integer.MAX_VALUE >> 2 is used because a measure spec keeps its mode in the top two bits, so
	 * the size must fit in the 30 bits left.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不设上限，GridView就按全部行的高度测量
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
