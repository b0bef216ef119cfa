package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

/**
 * 结果提示框关闭监听器
 */
final class ReportResultExitListener implements DialogInterface.OnClickListener {
	ReportResultExitListener(final ReportResultReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Closes the dialog, then finishes the report activity held by the receiver.
		dialog.dismiss();
		receiver.activity.finish();
	}

	final ReportResultReceiver receiver;
}
