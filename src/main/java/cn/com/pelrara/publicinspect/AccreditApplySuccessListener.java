package cn.com.pelrara.publicinspect;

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
		// Reports RESULT_OK (-1) to the caller before the screen closes.
		task.activity.setResult(-1);
		task.activity.finish();  
	}
}
