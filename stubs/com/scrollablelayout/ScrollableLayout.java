// Stand-in for com.scrollablelayout.ScrollableLayout, the app's modified copy of the common
// "ScrollableLayout" (its helper takes a View, and it has the public flag3): a vertical LinearLayout
// whose first child (the header) scrolls away before the current scrollable view scrolls. Content
// below the header should take the remaining height (layout_weight).
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout
{
	public interface OnScrollListener
	{
		void onScroll(int currentY, int maxY);
	}

	/** Holds the view that scrolls under the header. */
	public static class Helper
	{
		private View container;

		public void setCurrentScrollableContainer(View view)
		{
			container = view;
		}

		boolean isTop()
		{
			return container == null || !container.canScrollVertically(-1);
		}
	}

	/** While true, touches do not move the layout (the header stays where it is). */
	public boolean flag3;

	private final Helper helper = new Helper();
	private final int touchSlop;
	private OnScrollListener onScrollListener;
	private int maxY;
	private float lastY;

	public ScrollableLayout(Context context)
	{
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public Helper getHelper()
	{
		return helper;
	}

	public void setOnScrollListener(OnScrollListener listener)
	{
		onScrollListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Taller than the screen by the header, so the content fills the screen once the header is away.
		View header = getChildAt(0);
		maxY = 0;
		if (header != null && header.getVisibility() != GONE)
		{
			measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
			maxY = header.getMeasuredHeight();
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
	}

	/** dy > 0: the finger moves up. Up moves the header away; down brings it back once the content is at its top. */
	private boolean canMove(float dy)
	{
		return !flag3 && (dy > 0 ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			lastY = ev.getY();
		else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE)
		{
			float dy = lastY - ev.getY();
			if (Math.abs(dy) > touchSlop && canMove(dy))
			{
				lastY = ev.getY();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE)
		{
			float dy = lastY - ev.getY();
			if (canMove(dy))
				scrollBy(0, (int) dy);
		}
		lastY = ev.getY();
		return true;
	}

	/** Keeps y within 0..header height and reports each change. */
	@Override
	public void scrollTo(int x, int y)
	{
		y = Math.max(0, Math.min(y, maxY));
		if (x == getScrollX() && y == getScrollY())
			return;
		super.scrollTo(x, y);
		if (onScrollListener != null)
			onScrollListener.onScroll(y, maxY);
	}
}
