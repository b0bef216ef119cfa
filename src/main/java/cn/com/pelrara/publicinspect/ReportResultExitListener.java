package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.report.ReportRepeatAsync;

/**
 * 结果提示框关闭监听器
 */
final class ReportResultExitListener implements DialogInterface.OnClickListener {
	ReportResultExitListener(final ReportResultReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Closes the dialog, then checks the accepted report for repeats; the check finishes the
		// report activity held by the receiver.
		dialog.dismiss();
		new ReportRepeatAsync(receiver.activity)
				.execute(String.valueOf(ReportActivity.getReport(receiver.activity).getReportID()));
	}

	final ReportResultReceiver receiver;
}
