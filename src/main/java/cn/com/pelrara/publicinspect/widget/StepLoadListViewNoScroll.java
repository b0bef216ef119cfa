/*
 * Keeps the step-loading layout but makes its list measure at full content height, for use inside
 * an outer scroller. It also starts its own kind of load task.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.StepLoadListViewNoScrollLoadTask;
import cn.com.pelrara.publicinspect.widget.listrefresh.ILoadEvents;

/**
 * 无滚动事件的步进式载入列表：列表按内容全高显示（放在ScrollView中），由宿主调用loadNextStep载入下一步。
 */
public class StepLoadListViewNoScroll extends StepLoadListView
{
	/** 分步载入事件（即ILoadEvents） */
	public interface StepLoadEvents extends ILoadEvents
	{
	}

	public StepLoadListViewNoScroll(Context context)
	{
		super(context);
	}

	public StepLoadListViewNoScroll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	ListView createListView(Context context)
	{
		return new ListView(context)
		{
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
			{
				// An AT_MOST spec with a very large size makes the ListView measure every row. The
				// shift keeps the size within the bits a MeasureSpec can hold.
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			}
		};
	}

	@Override
	void startLoad(int startIndex)
	{
		new StepLoadListViewNoScrollLoadTask(this, startIndex).execute();
	}
}
