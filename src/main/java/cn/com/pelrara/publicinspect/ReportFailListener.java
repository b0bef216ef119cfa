/*
 * Closes the report failure dialog without leaving the report page, so the user can submit again
 * with the same input.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.NewReportTask;

/**
 * 上报失败提示框:确定，留在上报页面以便重新提交
 */
public final class ReportFailListener implements DialogInterface.OnClickListener {
	public ReportFailListener(final NewReportTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

	final NewReportTask task;
}
