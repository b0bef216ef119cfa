/*
 * Cancel handler for the case-loading progress dialog. It cancels the DownloadAsyncTask with
 * interruption allowed.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.mycase.DownloadAsyncTask;

/**
 * 取消案件读取的进度框：取消读取任务
 */
public final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	public DownloadCancelListener(final DownloadAsyncTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		task.cancel(true);
	}

	final DownloadAsyncTask task;
}
