package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 删除上报中的案件:确定
 */
public final class ReportDeleteClickListener implements DialogInterface.OnClickListener {
	public ReportDeleteClickListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Only flags the report. The actual delete runs when the report's result comes in
		// (NeedDeleteRunnable from NewReportTask.onPostExecute, ReportDeleteThread from the result
		// broadcast) with needDelete equal to 1.
		ReportActivity.getReport(activity).setNeedDelete(1);
		ReportActivity.getReport(activity).setStage(10);
		dialog.dismiss();
	}

	final ReportActivity activity;
}
