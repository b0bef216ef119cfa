package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.report.ReportDAO;

/**
 * 删除上报案件线程
 */
final class ReportDeleteThread extends Thread {
	ReportDeleteThread(final ReportResultReceiver delreceiver) {
		receiver = delreceiver;
	}

	@Override
	public final void run() {
		// Runs the DAO delete off the main thread, reading the report only when the thread runs.
		new ReportDAO().delReport(ReportActivity.getReport(receiver.activity));
	}

	final ReportResultReceiver receiver;
}
