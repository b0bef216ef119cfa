package cn.com.pelrara.publicinspect;

import android.app.Activity;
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
		// Closes the screen with RESULT_OK after the -100 error message is acknowledged.
		task.activity.setResult(Activity.RESULT_OK);
		task.activity.finish();
	}

}
