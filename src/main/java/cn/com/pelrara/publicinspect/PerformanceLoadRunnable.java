/*
 * Queries the performance for the activity's current time range off the UI thread. It hands the
 * outcome to the activity's handler as message 0 carrying the object, or as empty message 1, which
 * are the codes PerformanceHandler expects.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.personalperformance.PerformanceBO;
import cn.com.pelrara.publicinspect.personalperformance.PersonalPerformanceActivity;

/**
 * 在后台线程取当前时间范围的个人绩效，结果交给页面的Handler.
 */
public final class PerformanceLoadRunnable implements Runnable {

	private final PersonalPerformanceActivity activity;

	public PerformanceLoadRunnable(PersonalPerformanceActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		PerformanceBO bo = activity.performanceDao.getPerformance(PersonalPerformanceActivity.getTimeRange(activity));
		Handler handler = PersonalPerformanceActivity.getHandler(activity);
		// A null result is the only case reported as "no result".
		if (bo != null)
			handler.sendMessage(handler.obtainMessage(0, bo));
		else
			handler.sendEmptyMessage(1);
	}
}
