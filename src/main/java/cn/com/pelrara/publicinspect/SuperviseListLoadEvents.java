/*
 * Step-load callbacks for the supervise list activity. LoadAction asks the activity's DAO for 10
 * rows at the activity's page index, filtered by the search box text; DealLoadResult appends those
 * rows. The page comes from the activity's state, not from the startIndex and stepCount arguments.
 * DealLoadResult returns true only when the result is non-null.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseListActivity;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.List;

public final class SuperviseListLoadEvents implements StepLoadListView.StepLoadEvents
{

	/**
	 * 外部类
	 */
	final SuperviseListActivity	activity;


	public SuperviseListLoadEvents(SuperviseListActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public Object LoadAction(int startIndex, int stepCount)
	{
		// This runs on the load task's worker thread, so the hint is changed on the UI thread.
		SuperviseListActivity.getNoCaseHint(activity).post(new LoadingHintRunnable(SuperviseListActivity.getNoCaseHint(activity)));
		// The keyword is re-read from the search box on every step, so text edited after the first
		// load also changes later pages.
		return SuperviseListActivity.getDao(activity).getTask(SuperviseListActivity.getBoType(activity), SuperviseListActivity.getPageIndex(activity), SuperviseListActivity.getTaskListId(activity), 10, "", SuperviseListActivity.getSearchEdit(activity).getText().toString());
	}


	@SuppressWarnings("unchecked")
	@Override
	public boolean DealLoadResult(Object obj)
	{
		boolean result = false;
		// A null result shows the error hint, leaves the page index and rows unchanged, and
		// returns false.
		if (obj == null)
		{
			SuperviseListActivity.getNoCaseHint(activity).setText("\u67e5\u8be2\u51fa\u9519");
		} else
		{
			List list = (List) obj;
			SuperviseListActivity.getNoCaseHint(activity).setText("\u6682\u65e0\u6570\u636e");

			// The page has been fetched, so the next step asks for the following one.
			SuperviseListActivity.incrementPageIndex(activity);
			SuperviseListActivity.getAdapter(activity).addData(list);
			SuperviseListActivity.getListView(activity).setTotalNum(SuperviseListActivity.getDao(activity).total);
			// The count label shows the DAO's total in parentheses; for example, a total of 25
			// gives "(25)".
			SuperviseListActivity.getCaseNum(activity).setText("(" + SuperviseListActivity.getDao(activity).total + ")");
			result = true;
		}
		return result;
	}

}
