/*
 * Only dismisses the dialog that TransistFlowLoadTask shows when no flow items were loaded, and
 * leaves the accredit-apply screen open.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

final class TransistFlowEmptyListener implements DialogInterface.OnClickListener
{
	/***
	 * 外部类
	 */
	final TransistFlowLoadTask	task;


	TransistFlowEmptyListener(TransistFlowLoadTask task)
	{
		this.task = task;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
