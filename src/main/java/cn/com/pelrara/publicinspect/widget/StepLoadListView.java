/*
 * A vertical layout with a list above a hidden loading indicator, which asks for more rows step by
 * step. When scrolling stops on the last row, loadNextStep starts a load task. The task gets the
 * number of rows already shown. No task starts while a load is running, when no listener is set or
 * once the known total is reached. The static accessors expose the listener and the child views.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.StepLoadListViewLoadTask;
import cn.com.pelrara.publicinspect.widget.listrefresh.ILoadEvents;

/**
 * 步进式载入列表：列表下方为载入提示，滚动到底部时载入下一步，直到显示行数达到总数。
 */
public class StepLoadListView extends LinearLayout implements AbsListView.OnScrollListener
{
	/** 分步载入事件（即ILoadEvents） */
	public interface StepLoadEvents extends ILoadEvents
	{
	}

	/** 正在载入，由载入任务置位和清除 */
	public boolean loading;

	private final ListView listView;

	private final View loadingView;

	private ILoadEvents loadListener;

	/** 数据总数，-1为未知（不限） */
	private int totalNum = -1;

	public StepLoadListView(Context context)
	{
		this(context, null);
	}

	public StepLoadListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = createListView(context);
		// Height 0 with weight 1 makes the list take all the space that the loading row does not
		// use.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		ProgressBarWithText progress = new ProgressBarWithText(context, null);
		progress.setGravity(Gravity.CENTER);
		progress.setVisibility(GONE);
		loadingView = progress;
		addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView.setOnScrollListener(this);
	}

	/**
	 * A factory subclasses can override, called from the constructor before any subclass fields
	 * are set.
	 */
	ListView createListView(Context context)
	{
		return new ListView(context);
	}

	public ListView getListView()
	{
		return listView;
	}

	public void setStepLoadEvents(ILoadEvents events)
	{
		loadListener = events;
	}

	public void setTotalNum(int totalNum)
	{
		this.totalNum = totalNum;
	}

	/**
	 * 载入下一步。起始索引为已显示的行数（载入事件据此换算页码）；正在载入或已达总数时不载入。
	 */
	public void loadNextStep()
	{
		// With no adapter the count is 0, so the first step starts at index 0. With 20 rows shown
		// and a total of 20, nothing more is loaded.
		int count = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
		// A negative total means unknown, so only the loading flag and the listener check limit
		// further loads.
		if (loading || loadListener == null || (totalNum >= 0 && count >= totalNum))
			return;
		startLoad(count);
	}

	void startLoad(int startIndex)
	{
		new StepLoadListViewLoadTask(this, startIndex).execute();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Fires only when scrolling comes to rest with the last row visible. On an empty list both
		// sides are -1, so any stop counts.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1)
			loadNextStep();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	public static ILoadEvents getLoadListener(StepLoadListView view)
	{
		return view.loadListener;
	}

	public static View getLoadingView(StepLoadListView view)
	{
		return view.loadingView;
	}

	public static ListView getListView(StepLoadListView view)
	{
		return view.listView;
	}
}
