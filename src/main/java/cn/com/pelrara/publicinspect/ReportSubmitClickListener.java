/*
 * Confirm handler for the submit dialog that calls the activity's onReport.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 提交:确定
 */
public final class ReportSubmitClickListener implements DialogInterface.OnClickListener {
	public ReportSubmitClickListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.onReport();
	}

	final ReportActivity activity;
}
