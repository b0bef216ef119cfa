/*
 * Confirm handler for the dialog about adding media to a report: it hands the bound ReportActivity
 * to its static photo-size check and report step, and ignores the dialog and button index.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 追加上报多媒体:确定
 */
public final class AddMediaConfirmListener implements DialogInterface.OnClickListener {
	public AddMediaConfirmListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 上报已受理（stage 2），上报时只上传多媒体
		ReportActivity.checkPhotoSizesAndReport(activity);
	}

	final ReportActivity activity;
}
