/*
 * Supplies the supervise screen's tab pages. Each position maps to a new SuperviseListFragment
 * built with a TaskBO type and its matching Const task list ID, and has a title for that position.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.pelrara.publicinspect.dealhelper.Const;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseActivity;
import cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseListFragment;

/***
 * 配置相关Fragment
 * 
 */
public final class SupervisePagerAdapter extends FragmentPagerAdapter
{

	/**
	 * 外部类
	 */
	final SuperviseActivity	activity;


	public SupervisePagerAdapter(SuperviseActivity activity, FragmentManager fm)
	{
		super(fm);
		this.activity = activity;
	}


	@Override
	public Fragment getItem(int position)
	{
		// Positions 0 to 3 map to the overtime, urgent, important and repeat lists. Any other
		// position gets a fragment built with type 0 and list ID 0.
		return (position == 0) ? SuperviseListFragment.newInstance(TaskBO.BOTYPE_OVERTIME, Const.TASK_LIST_ID_OVER_TIME)
				: (position == 1) ? SuperviseListFragment.newInstance(TaskBO.BOTYPE_URGENT, Const.TASK_LIST_ID_URGENT)
						: (position == 2) ? SuperviseListFragment.newInstance(TaskBO.BOTYPE_IMPORTANT, Const.TASK_LIST_ID_IMPORTANT)
								: (position == 3) ? SuperviseListFragment.newInstance(TaskBO.BOTYPE_REPEAT, Const.TASK_LIST_ID_REPEAT) // 重复案件
										: SuperviseListFragment.newInstance(0, 0);
	}


	@Override
	public int getCount()
	{
		// Three pages are reported, so the pager requests only positions 0 to 2.
		return 3;
	}


	@Override
	public CharSequence getPageTitle(int position)
	{
		// Every position from 3 upward gets the last title.
		return (position == 0) ? "\u8d85\u65f6\u6848\u4ef6" : (position == 1) ? "\u6025\u8981\u4ef6" : (position == 2) ? "\u91cd\u5927\u6848\u4ef6" : "\u91cd\u590d\u6848\u4ef6";
	}
}
