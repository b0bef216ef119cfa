package cn.com.pelrara.publicinspect.report;

import android.view.View;

final class ReportNoticeDailog$1 implements View.OnClickListener {
	final ReportNoticeDailog$SelectClickListener listener;

	ReportNoticeDailog$1(ReportNoticeDailog$SelectClickListener selectclicklistener) {
		listener = selectclicklistener;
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
