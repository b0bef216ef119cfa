/*
 * Sends one report and its media through ReportDAO.reportALL off the main thread and passes
 * progress to the activity's progress dialog. When done, it shows a failure or a success alert,
 * whose buttons are handled by ReportFailListener or ReportSuccessListener. If the report asks for
 * it, it also starts NeedDeleteRunnable.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.ReportSuccessListener;
import cn.com.pelrara.publicinspect.ReportFailListener;
import cn.com.pelrara.publicinspect.NeedDeleteRunnable;

public class NewReportTask extends AsyncTask<Object, Integer, Object>
{
	public final ReportActivity activity;
	public NewReportTask(ReportActivity reportActivity)
	{
		activity = reportActivity;
	}

	@Override
	protected void onProgressUpdate(Integer... progress)
	{
		// Progress can arrive after the dialog has been closed; this check skips the update in
		// that case.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.setProgress(progress[0]);
	}

	@Override
	protected Object doInBackground(Object... report)
	{
		// Runs on a background thread. Only the first parameter is used, and it must be a
		// PublicReportBO.
		return new ReportDAO().reportALL((PublicReportBO) report[0], activity);
	}

	@Override
	protected void onPostExecute(Object value)
	{
		// A null result skips both the alert and the photo-delete step.
		if (value != null)
		{
			Intent it = (Intent) value;
			// The result alert appears only while the progress dialog is still showing. If it was
			// already closed, no alert is shown.
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
			{
				activity.progressDialog.dismiss();

				// 检查上报数据是否异常
				if (it.getBooleanExtra("result", false) == false)
				{
					// The failure alert stays cancelable, but the success alert is not, so the
					// success alert can only be closed with its button; its listener gets
					// reportID, which is 0 when that extra is missing.
					new AlertDialog.Builder(activity)
							.setMessage("提交失败，请重新提交！或者在我的案件中重新提交")
							.setPositiveButton("确定", new ReportFailListener(this)).create()
							.show();
				}
				else
					new AlertDialog.Builder(activity)
							.setMessage(ReportActivity.getResultMessage(activity))
							.setCancelable(false)
							.setPositiveButton("确定",
									new ReportSuccessListener(this, it.getIntExtra("reportID", 0)))
							.create().show();
			}

			// 上报之后选择是否删除图片
			if (ReportActivity.getReport(activity).getNeedDelete() == 1)
			{
				// Runs whether the report succeeded or failed and whether or not an alert was
				// shown.
				new NeedDeleteRunnable(this).start();
			}
		}
	}

}
