/*
 * Applies a choice from the sort dialog. The clicked index becomes the activity's sort index, and
 * the order label shows the matching sort option. triggerResetList is then called. The clicked
 * index must lie within the activity's sort options.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.dealhelper.TaskListActivity;

public final class TaskListSelectListener implements DialogInterface.OnClickListener
{

	/**
	 * 外部类
	 */
	final TaskListActivity	activity;


	public TaskListSelectListener(TaskListActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		TaskListActivity.setSortIndex(activity, which);

		TaskListActivity.getOrderText(activity).setText(TaskListActivity.getSortOptions(activity)[TaskListActivity.getSortIndex(activity)]);

		TaskListActivity.triggerResetList(activity);
	}
}
