/*
 * Receives the personal performance query result on the handler's thread and updates the page.
 * PerformanceLoadRunnable sends what 0 with a PerformanceBO, or what 1 when there is no result.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.personalperformance.PerformanceBO;
import cn.com.pelrara.publicinspect.personalperformance.PersonalPerformanceActivity;

/**
 * 个人绩效查询结果：0 带PerformanceBO，1 无结果；都先关闭进度框.
 */
public final class PerformanceHandler extends Handler {

	private final PersonalPerformanceActivity activity;

	public PerformanceHandler(PersonalPerformanceActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		PersonalPerformanceActivity.getProgressManager(activity).dismiss();
		// The progress dialog is closed first for every message, so any other what value only
		// closes it and shows nothing.
		if (msg.what == 0)
			PersonalPerformanceActivity.showPerformance(activity, (PerformanceBO) msg.obj);
		else if (msg.what == 1)
			PersonalPerformanceActivity.showEmptyResultToast(activity);
	}
}
