/*
 * Cancel handler for the nearby-search wait dialog: closing the dialog cancels the running search
 * task.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.generalsearch.LoadNearByPOIS;

/**
 * 取消周边查询的等待框时取消查询任务，其结果不再显示.
 */
public final class CancelDialogListener implements DialogInterface.OnCancelListener {
	final NearBySearchActivity activity;
	final LoadNearByPOIS task;

	public CancelDialogListener(NearBySearchActivity activity, LoadNearByPOIS task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Passing true also interrupts the task's background work if it is already running.
		task.cancel(true);
	}
}
