/*
 * On a confirm click, dismisses the dialog and starts the assign by building a new
 * DoAssignAsyncTask from the pending task's activity, action, callback and TaskBO.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.transist.DoAssignAsyncTask;

public final class DoAssignConfirmListener implements DialogInterface.OnClickListener
{

	/**
	 * 关闭对话框后执行的内容
	 */
	final DoAssignAsyncTask	task;


	public DoAssignConfirmListener(DoAssignAsyncTask task)
	{
		this.task = task;
	}


	/**
	 * 点击确定, 移除对话框, 并且执行任务
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// An AsyncTask instance can execute only once, so a fresh one is built here. The stored
		// task only supplies its parameters.
		new DoAssignAsyncTask(DoAssignAsyncTask.getActivity(task), DoAssignAsyncTask.getAction(task), DoAssignAsyncTask.getCallBack(task)).execute(new TaskBO[] { DoAssignAsyncTask.getTask(task) });
	}

}
