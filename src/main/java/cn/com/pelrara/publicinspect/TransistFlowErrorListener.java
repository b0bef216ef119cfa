package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

final class TransistFlowErrorListener implements DialogInterface.OnClickListener
{
	/***
	 * 外部类
	 */
	final TransistFlowLoadTask	outerClass;


	TransistFlowErrorListener(TransistFlowLoadTask outerClass)
	{
		this.outerClass = outerClass;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Closes the screen with RESULT_OK (-1) after the -100 error message is acknowledged.
		outerClass.activity.setResult(-1);
		outerClass.activity.finish();
	}

}
