/*
 * Retry button on the failure dialog. It closes the dialog and sets the report's state id back to
 * 0 so it can be submitted again.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 结果提示框重新提交按钮
 */
final class ReportResultRetryListener implements DialogInterface.OnClickListener {
	ReportResultRetryListener(final ReportResultReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		ReportActivity.getReport(receiver.activity).setStateID(0);
	}

	final ReportResultReceiver receiver;
}
