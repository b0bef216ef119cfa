/*
 * Dialog button handler that does nothing; clicking still closes the dialog through the
 * framework's default behaviour.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 无操作点击监听器
 */
public final class ReportNoopClickListener implements DialogInterface.OnClickListener {
	public ReportNoopClickListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

	final ReportActivity activity;
}
