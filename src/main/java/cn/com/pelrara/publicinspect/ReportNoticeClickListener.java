/*
 * Handler for the notice shown on entering the report screen. OK does nothing, and cancel closes
 * the report activity.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.report.ReportNoticeDailog;

/**
 * 进入页面提示点击事件:取消
 */
public final class ReportNoticeClickListener implements ReportNoticeDailog.SelectClickListener {
	public ReportNoticeClickListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void clickOk() {
	}

	@Override
	public final void clickCancel() {
		activity.finish();
	}

	final ReportActivity activity;
}
