/*
 * After a successful report, the confirm button closes the dialog and starts ReportRepeatAsync for
 * the new report id.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.NewReportTask;
import cn.com.pelrara.publicinspect.report.ReportRepeatAsync;

/**
 * 上报成功提示框:确定，检测重复案卷（有则列出），之后关闭上报页面
 */
public final class ReportSuccessListener implements DialogInterface.OnClickListener {
	public ReportSuccessListener(final NewReportTask task, final int reportID) {
		this.task = task;
		this.reportID = reportID;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// The id is converted to text because the async task takes String parameters.
		new ReportRepeatAsync(task.activity).execute(String.valueOf(reportID));
	}

	final NewReportTask task;
	final int reportID;
}
