/*
 * On the success dialog's click, dismisses the dialog and finishes the task's activity with
 * RESULT_OK, which closes the accredit-apply screen.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.dealhelper.accredit.AccreditApplyAsyncTask;

public final class AccreditApplySuccessListener implements DialogInterface.OnClickListener
{
	

	/**
	 * 外部类
	 */
	final AccreditApplyAsyncTask	task;


	public AccreditApplySuccessListener(AccreditApplyAsyncTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Reports RESULT_OK to the caller before the screen closes.
		task.activity.setResult(Activity.RESULT_OK);
		task.activity.finish();  
	}
}
