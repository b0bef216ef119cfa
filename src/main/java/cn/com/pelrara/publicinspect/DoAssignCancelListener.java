/*
 * Dismisses the dialog on a cancel click. It starts no DoAssignAsyncTask, so nothing is assigned.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.dealhelper.transist.DoAssignAsyncTask;

public final class DoAssignCancelListener implements DialogInterface.OnClickListener
{

	/**
	 * 取消后执行的内容
	 */
	final DoAssignAsyncTask	task;


	public DoAssignCancelListener(DoAssignAsyncTask task)
	{
		this.task = task;
	}


	/**
	 * 单击取消按钮则移除对话框
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
