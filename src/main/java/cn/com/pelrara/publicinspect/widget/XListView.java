/*
 * List with a text header and footer, each wrapped in a FrameLayout and added as non-selectable
 * rows. dispatchTouchEvent notes where a press starts when the first row is in view, and on
 * release after enough downward travel calls refresh; that shows the header and calls onRefresh,
 * and stopRefresh hides it again. The header's visibility also serves as the refreshing flag, so a
 * second pull is ignored while it shows. A footer click sets loading and calls onLoadMore until
 * stopLoadMore resets it.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PublicInspectApp;

/**
 * 可下拉刷新、点底部“加载更多”的列表：在顶部向下拉过 60dp 松开时刷新（头部显示“正在刷新...”直到 stopRefresh），
 * 点底部时加载更多（直到 stopLoadMore）。两者各由 setPullRefreshEnable / setPullLoadEnable 开关。
 */
public class XListView extends ListView
{
	/** 刷新与加载更多的事件 */
	public interface IXListViewListener
	{
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private boolean pullRefresh = true;
	private boolean pullLoad = true;
	/**
	 * Set by a footer click and cleared only by stopLoadMore; while it is set, further footer
	 * clicks do nothing.
	 */
	private boolean loading;
	/**
	 * Y of the current press if it began with the first row in view, otherwise -1, which blocks a
	 * refresh on release.
	 */
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		header = hint(context, "正在刷新...");
		header.setVisibility(GONE);
		footer = hint(context, "查看更多");
		footer.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if (pullLoad && !loading && listener != null)
				{
					loading = true;
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
		// Passing false makes the header and footer rows not selectable as list items; the footer
		// still handles clicks through its own listener.
		addHeaderView(wrap(header), null, false);
		addFooterView(wrap(footer), null, false);
	}

	private static TextView hint(Context context, String text)
	{
		TextView view = new TextView(context);
		int padding = PublicInspectApp.dip2px(12);
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		return view;
	}

	/** 列表给每行留出它的高度（不看是否隐藏），所以隐藏的头尾放在随之收起的容器里 */
	private static View wrap(View view)
	{
		FrameLayout frame = new FrameLayout(view.getContext());
		frame.addView(view);
		return frame;
	}

	public void setXListViewListener(IXListViewListener listener)
	{
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable)
	{
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable)
	{
		pullLoad = enable;
		// The footer is hidden as well, so with loading disabled there is nothing to click.
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	/** 刷新，与下拉刷新相同（未设置监听时不做） */
	public void refresh()
	{
		if (listener != null)
		{
			header.setVisibility(VISIBLE);
			listener.onRefresh();
		}
	}

	public void stopRefresh()
	{
		header.setVisibility(GONE);
	}

	public void stopLoadMore()
	{
		loading = false;
		footer.setText("查看更多");
	}

	/** 看全部触摸（按下的行也可能先收到它们） */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Only a press that starts with the first row in view can pull to refresh.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		}
		else if (ev.getAction() == MotionEvent.ACTION_UP && pullRefresh && downY >= 0
				&& ev.getY() - downY > PublicInspectApp.dip2px(60) && header.getVisibility() == GONE)
		{
			// Needs pull enabled, a press that started at the top, more than 60 dp of downward
			// travel between press and release, and no refresh already showing. ACTION_MOVE events
			// are not checked; only the two end points count.
			refresh();
		}
		// The event is always passed on, so scrolling and row clicks work as usual alongside the
		// pull check.
		return super.dispatchTouchEvent(ev);
	}
}
