package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseListFragment;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.List;

public final class SuperviseFragmentLoadEvents implements StepLoadListView.StepLoadEvents
{

	/**
	 * 外部类
	 */
	final SuperviseListFragment	fragment;


	public SuperviseFragmentLoadEvents(SuperviseListFragment fragment)
	{
		this.fragment = fragment;
	}


	@Override
	public Object LoadAction(int startIndex, int stepCount)
	{
		// This runs on the load task's worker thread, so the hint is changed on the UI thread.
		SuperviseListFragment.getNoCaseHint(fragment).post(new LoadingHintRunnable(SuperviseListFragment.getNoCaseHint(fragment)));
		// Page size 10. This variant passes no keyword.
		return SuperviseListFragment.getDao(fragment).getTask(SuperviseListFragment.getBoType(fragment), SuperviseListFragment.getPageIndex(fragment), SuperviseListFragment.getTaskListId(fragment), 10, "");
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean DealLoadResult(Object obj)
	{
		boolean result = false;
		// A null result means failure. Existing rows stay and false is returned.
		if (obj == null)
		{
			SuperviseListFragment.getNoCaseHint(fragment).setText("\u67e5\u8be2\u51fa\u9519");
		} else
		{
			List list = (List) obj;
			SuperviseListFragment.getNoCaseHint(fragment).setText("\u6682\u65e0\u6570\u636e");

			// The page has been fetched, so the next step asks for the following one.
			SuperviseListFragment.incrementPageIndex(fragment);
			SuperviseListFragment.getAdapter(fragment).addData(list);
			// The fragment has no case-count label, so only the list view's total is updated.
			SuperviseListFragment.getListView(fragment).setTotalNum(SuperviseListFragment.getDao(fragment).total);
			result = true;
		}
		return result;
	}

}
