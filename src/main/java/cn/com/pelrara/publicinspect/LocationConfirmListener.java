/*
 * Confirm handler that inserts the report's address into the description field at the cursor and
 * then reopens the keyboard on that field.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 插入位置信息到问题描述:是
 */
public final class LocationConfirmListener implements DialogInterface.OnClickListener {
	public LocationConfirmListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 在光标处插入上报的地址，然后弹出键盘继续编辑
		int start = Math.max(activity.descEditText.getSelectionStart(), 0);
		activity.descEditText.getText().insert(start, ReportActivity.getReport(activity).getAnjianAddr());
		activity.popUpSoftInput(activity.descEditText);
	}

	final ReportActivity activity;
}
