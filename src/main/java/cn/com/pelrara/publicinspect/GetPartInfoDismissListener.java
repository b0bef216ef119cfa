/*
 * Dismisses the dialog on a button click and does nothing else.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.dealhelper.accredit.GetPartInfoAsyncTask;

public final class GetPartInfoDismissListener implements DialogInterface.OnClickListener
{

	/**
	 * 外部类
	 */
	final GetPartInfoAsyncTask	task;


	public GetPartInfoDismissListener(GetPartInfoAsyncTask task)
	{
		this.task = task;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
