/*
 * Reacts to the report-result broadcast. If the progress dialog is still showing, it closes it and
 * shows either the success message, whose button starts the repeat check, or a failure message,
 * whose button resets the report for resubmission. Afterwards, a report flagged with needDelete 1
 * is deleted on a background thread, whether or not a dialog was shown.
 */
package cn.com.pelrara.publicinspect;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.report.ReportDAO;

/*
*
* 接收上报结果的广播，结果可能成功或者服务端失败两种情况，当结果为true的时候选择关闭当前页面，为false的时候选择关闭提示框
*
*/
public final class ReportResultReceiver extends BroadcastReceiver {
	public ReportResultReceiver(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (ReportDAO.BROADCAST_REPORT_RESULT.equalsIgnoreCase(action)) {
			// No result dialog appears once the progress dialog is gone, but the delete check
			// below still runs.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				// 显示结果
				activity.progressDialog.dismiss();
				if (intent.getBooleanExtra("result", false)) {
					new AlertDialog.Builder(activity)
							.setMessage(ReportActivity.getResultMessage(activity))
							.setPositiveButton("\u786e\u5b9a", new ReportResultExitListener(this))
							.create().show();
				} else {
					// 错误原因
					String errormsg = (String)intent.getSerializableExtra("reason");
					// A null or empty reason adds nothing; otherwise a prefix and the reason are
					// inserted into the failure message.
					errormsg = errormsg == null || "".equals(errormsg) ? ""
							: "\u9519\u8bef\u539f\u56e0\uff1a" + errormsg;
					new AlertDialog.Builder(activity)
							.setMessage(
									"\u63d0\u4ea4\u5931\u8d25\uff0c" + errormsg
											+ "\u8bf7\u91cd\u65b0\u63d0\u4ea4\uff01\u6216\u8005\u5728\u6211\u7684\u6848\u4ef6\u4e2d\u91cd\u65b0\u63d0\u4ea4")
							.setPositiveButton("\u786e\u5b9a", new ReportResultRetryListener(this))
							.create().show();
				}
			}
			// 删除该案件
			if (ReportActivity.getReport(activity).getNeedDelete() == 1)
				new ReportDeleteThread(this).start();
		}
	}

	final ReportActivity activity;
}
