/*
 * OK button handler for ReportNoticeDailog: it closes the dialog through the static dismissDialog,
 * then forwards the click to a listener, which may be null.
 */
package cn.com.pelrara.publicinspect.report;

import android.view.View;

final class ReportNoticeOkClickListener implements View.OnClickListener {
	final ReportNoticeDailog.SelectClickListener listener;

	ReportNoticeOkClickListener(ReportNoticeDailog.SelectClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// Dismissing first means a dialog opened by clickOk is not cleared straight afterwards.
		ReportNoticeDailog.dismissDialog();
		if (listener != null) {
			listener.clickOk();
		}
	}
}
