/*
 * Deletes a cancelled report, both on the server and locally, on a separate thread. It reads the
 * report from the task's activity only when the thread runs.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.mycase.MyCaseDAO;
import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.report.NewReportTask;

/**
 * 上报中取消后删除该案件的线程（服务器上的上报与本地记录），之后案件列表刷新
 */
public final class NeedDeleteRunnable extends Thread {
	public NeedDeleteRunnable(final NewReportTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		MyCaseDAO.delReport(task.activity, ReportActivity.getReport(task.activity));
	}

	final NewReportTask task;
}
