/*
 * Choice handler for the extend field. It shows the picked type name and stores the same name as
 * the report's extendIn.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 扩展栏编辑事件:选择选项
 */
public final class ReportExtendChoiceListener implements DialogInterface.OnClickListener {
	public ReportExtendChoiceListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which indexes getTypeNames(), so the choice list must be built from that same array or
		// the index can go out of range.
		ReportActivity.getTypeText(activity).setText(
				ReportActivity.getTypeNames()[which]);
		ReportActivity.getReport(activity).setExtendIn(
				ReportActivity.getTypeNames()[which]);
	}

	final ReportActivity activity;
}
