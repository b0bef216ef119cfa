package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.dealhelper.TaskListActivity;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.List;

/**
 * Step-load callbacks for the task list. The page, the page size and the sort order come from the
 * activity's state, not from the list view's arguments: each step loads the activity's next page
 * and appends it.
 */
public final class TaskListLoadEvents implements StepLoadListView.StepLoadEvents
{

	/**
	 * 外部类
	 */
	final TaskListActivity	activity;


	public TaskListLoadEvents(TaskListActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public Object LoadAction(int startIndex, int stepCount)
	{
		// This runs on the load task's worker thread, so the hint is changed on the UI thread.
		TaskListActivity.getNoCaseHint(activity).post(new LoadingHintRunnable(TaskListActivity.getNoCaseHint(activity)));
		// The page size is fixed at 10. The sort index must be a valid index into the sort orders
		// array.
		return TaskListActivity.getDao(activity).getTask(TaskListActivity.getBoType(activity), TaskListActivity.getPageIndex(activity), TaskListActivity.getTaskListId(activity), 10, TaskListActivity.getSortOrders(activity)[TaskListActivity.getSortIndex(activity)]);
	}


	@SuppressWarnings("unchecked")
	@Override
	public boolean DealLoadResult(Object obj)
	{
		boolean result = false;
		// A null result means the query failed. The list is left as it was and false is returned.
		if (obj == null)
		{
			TaskListActivity.getNoCaseHint(activity).setText("\u67e5\u8be2\u51fa\u9519");
		} else
		{
			List list = (List) obj;
			TaskListActivity.getNoCaseHint(activity).setText("\u6682\u65e0\u6570\u636e");

			// The page has been fetched, so the next step asks for the following one.
			TaskListActivity.incrementPageIndex(activity);
			TaskListActivity.getAdapter(activity).addData(list);
			// The total is read from the DAO after getTask has run on it.
			TaskListActivity.getListView(activity).setTotalNum(TaskListActivity.getDao(activity).total);
			TaskListActivity.getCaseNum(activity).setText("(" + TaskListActivity.getDao(activity).total + ")");
			result = true;
		}
		return result;
	}

}
