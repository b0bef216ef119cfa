/*
 * Submits the feedback text and contact info from FeedbackActivity off the UI thread, then shows a
 * toast for success or failure. doInBackground reads the input view and passes both values to
 * FeedbackDAO. onPostExecute treats a result of 0 as success.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect.feedback.FeedbackDAO;

/**
 * 问题反馈。
 * 
 */
public final class FeedbackSubmitTask extends AsyncTask {

	/**
	 * FeedbackActivity。
	 */
	final FeedbackActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            FeedbackActivity
	 */
	public FeedbackSubmitTask(final FeedbackActivity activity) {
		this.activity = activity;
	}

	/**
	 * 后台提交反馈。
	 * 
	 * @param params
	 *            参数
	 * @return int
	 */
	@Override
	protected Object doInBackground(final Object[] params) {
		// The EditText is read on the worker thread, so the text sent is what it holds when the
		// task starts running.
		return FeedbackDAO.sumbit(activity.getApplicationContext(), FeedbackActivity.getFeedbackInput(activity).getText().toString(),
				FeedbackActivity.getContactInfo(activity));
	}

	/**
	 * 任务之后显示提示。
	 * 
	 * @param result
	 *            提交状况
	 */
	@Override
	protected void onPostExecute(final Object result) {
		// The result is unboxed as an Integer, so FeedbackDAO must return a non-null Integer; any
		// nonzero code shows the failure toast.
		if ((Integer) result == 0)
			Toast.makeText(activity.getApplicationContext(), "反馈成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activity.getApplicationContext(), "反馈失败，请您稍后再试！", Toast.LENGTH_SHORT).show();
	}
}
