/*
 * Dialog button handler for the report page. The activity passed in is kept in a field, while
 * onClick acts on the dialog alone.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 关闭对话框的动作
 */
public final class ReportDialogDismissListener implements DialogInterface.OnClickListener {
	public ReportDialogDismissListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Only closes the dialog; nothing else is changed.
		dialog.dismiss();
	}

	final ReportActivity activity;
}
