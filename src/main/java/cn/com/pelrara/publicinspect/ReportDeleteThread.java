package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.mycase.MyCaseDAO;
import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 删除上报案件线程
 */
final class ReportDeleteThread extends Thread {
	ReportDeleteThread(final ReportResultReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		// Runs the delete off the main thread, reading the report only when the thread runs; the case
		// lists refresh on MY_CASE_DEL_SUCCESS.
		MyCaseDAO.delReport(receiver.activity, ReportActivity.getReport(receiver.activity));
	}

	final ReportResultReceiver receiver;
}
