package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

final class TransistFlowErrorListener implements DialogInterface.OnClickListener
{
	/***
	 * 外部类
	 */
	final TransistFlowLoadTask	task;


	TransistFlowErrorListener(TransistFlowLoadTask task)
	{
		this.task = task;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Closes the screen with RESULT_OK (-1) after the -100 error message is acknowledged.
		task.activity.setResult(-1);
		task.activity.finish();
	}

}
