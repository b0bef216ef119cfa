/*
 * Confirm handler for the report button that hands the held activity to
 * ReportActivity.checkPhotoSizesAndReport; the dialog and button index are ignored.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 点击上报按钮:确定
 */
public final class ReportActionConfirmListener implements DialogInterface.OnClickListener {
	public ReportActionConfirmListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		ReportActivity.checkPhotoSizesAndReport(activity);
	}

	final ReportActivity activity;
}
