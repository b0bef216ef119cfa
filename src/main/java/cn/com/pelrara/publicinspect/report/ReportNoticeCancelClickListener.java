/*
 * Cancel button handler for ReportNoticeDailog: it closes the dialog through the static
 * dismissDialog, then forwards the click to a listener, which may be null.
 */
package cn.com.pelrara.publicinspect.report;

import android.view.View;

final class ReportNoticeCancelClickListener implements View.OnClickListener {
	final ReportNoticeDailog.SelectClickListener listener;

	ReportNoticeCancelClickListener(ReportNoticeDailog.SelectClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// Closes the dialog before clickCancel, so the listener may open a new one.
		ReportNoticeDailog.dismissDialog();
		if (listener != null) {
			listener.clickCancel();
		}
	}
}
