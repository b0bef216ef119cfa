/*
 * When the dialog is cancelled, switches law loading to offline data. It clears the shared online
 * flag, tells the task not to use online data, starts it with an empty argument, and dismisses the
 * dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.law.LawAsyTask.LawGetTypeDicAsyTask;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

public final class OfflineDataCancelListener implements DialogInterface.OnCancelListener{
	final private LawViewActivity activity;
	final private LawGetTypeDicAsyTask task;
	
	public OfflineDataCancelListener(LawViewActivity activity, LawGetTypeDicAsyTask task) {
		this.activity = activity;
		this.task = task;
	}
	
	public final void onCancel(DialogInterface dialog) {
		LawActivity.isOnLineData = false;

		// The mode is set before execute so the task already has it when it starts.
		task.setUseOnLine(false);
		task.execute("");
		dialog.dismiss();
	}
}
