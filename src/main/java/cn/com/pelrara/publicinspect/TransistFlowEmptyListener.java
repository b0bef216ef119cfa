package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

final class TransistFlowEmptyListener implements DialogInterface.OnClickListener
{
	/***
	 * 外部类
	 */
	final TransistFlowLoadTask	outerClass;


	TransistFlowEmptyListener(TransistFlowLoadTask outerClass)
	{
		this.outerClass = outerClass;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only dismisses. The screen stays open with nothing to pick.
		dialog.dismiss();
	}

}
