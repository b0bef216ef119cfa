/*
 * Sends one string to ReportDAO.checkReportRacRepeat off the main thread, then closes the
 * activity's progress dialog. On a successful reply it either opens RepeatReportDialogActivity
 * with the repeated reports or shows a toast saying none were found.
 */
package cn.com.pelrara.publicinspect.report;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import java.util.ArrayList;

/**
 * 查询重复上报的异步任务
 */
public class ReportRepeatAsync extends AsyncTask<Object, Void, CommonResult>
{
	final ReportActivity	activity;

	public ReportRepeatAsync(ReportActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Runs on a background thread; its return value goes to onPostExecute even when it is null.
	 */
	@Override
	protected CommonResult doInBackground(Object... params)
	{
		// The first parameter must be a String.
		return ReportDAO.checkReportRacRepeat((String) params[0]);
	}

	@Override
	protected void onPostExecute(CommonResult result)
	{
		// 关闭进度条
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}

		if (result != null)
		{
			// A null result or a non-zero error code only closes the dialog; the activity stays
			// open.
			if (result.getErrorCode() == 0)
			{
				// The repeat rows (not a number) or a positive count open the repeat list; a count
				// of zero or less shows a toast. Both paths finish the activity.
				if (TypeConvert.parseInt(result.getResultStr(), 1) > 0)
				{
					ArrayList<PublicReportBO> list = (ArrayList<PublicReportBO>) result
							.getBoList("PublicReportBO");
					Intent intent = new Intent(activity, RepeatReportDialogActivity.class);
					// The list is put in as a Serializable extra, so every PublicReportBO in it
					// must be serializable as well.
					intent.putExtra("reportList", list);
					activity.startActivity(intent);
					// The activity closes right after starting the repeat list, so pressing back
					// from that list does not return here.
					activity.finish();
				}
				else
				{
					Toast.makeText(activity, "没有检测到重复案卷", Toast.LENGTH_LONG).show();
					activity.finish();
				}
			}
		}
	}
}
