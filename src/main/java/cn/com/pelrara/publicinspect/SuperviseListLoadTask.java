/*
 * Loads the first page of the supervise list activity, filtered by the search text, and replaces
 * its rows. onPreExecute shows a non-cancelable progress dialog and captures the keyword.
 * doInBackground queries 10 rows at the activity's page index. onPostExecute dismisses the dialog
 * and, for a non-null list, resets the rows, advances the page index, appends the rows and updates
 * the total and the count label.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseListActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import java.util.List;

public final class SuperviseListLoadTask extends AsyncTask<Object, Integer, Object>
{

	/**
	 * 外部类
	 */
	final SuperviseListActivity	activity;

	/**
	 * 进度条
	 */
	private XProgressDialog		progressDialog;

	/**
	 * 当前关键字
	 */
	private String				keyword;


	public SuperviseListLoadTask(SuperviseListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// Uses the keyword captured in onPreExecute rather than the search box, so typing during
		// the load does not change this query.
		return SuperviseListActivity.getDao(activity).getTask(SuperviseListActivity.getBoType(activity), SuperviseListActivity.getPageIndex(activity), SuperviseListActivity.getTaskListId(activity), 10, "", keyword);
	}


	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object obj)
	{
		List list = (List) obj;
		super.onPostExecute(list);
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// A null list means the query failed: the error hint shows and the page index stays.
		if (list == null)
		{
			// A null list means the query failed: the error hint is shown, and both the page index
			// and the rows stay as they were.
			SuperviseListActivity.getNoCaseHint(activity).setText("\u67e5\u8be2\u51fa\u9519");
			return;
		}
		SuperviseListActivity.getNoCaseHint(activity).setText("\u6682\u65e0\u6570\u636e");

		// The reset must come before the index advance and addData; otherwise the new page would
		// be appended to the old rows.
		SuperviseListActivity.resetList(activity);
		SuperviseListActivity.incrementPageIndex(activity);
		SuperviseListActivity.getAdapter(activity).addData(list);
		SuperviseListActivity.getListView(activity).setTotalNum(SuperviseListActivity.getDao(activity).total);
		// The count label shows the total in parentheses; for example, a total of 7 gives "(7)".
		SuperviseListActivity.getCaseNum(activity).setText("(" + SuperviseListActivity.getDao(activity).total + ")");
	}


	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		SuperviseListActivity.getNoCaseHint(activity).setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
		// 显示进度条提示
		progressDialog = new XProgressDialog(activity, R.style.xprogressdialog);
		progressDialog.setMessage("\u8bf7\u7a0d\u540e\uff0c\u6b63\u5728\u5237\u65b0\u6570\u636e...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		// Read on the UI thread before doInBackground starts, which fixes the filter for this run.
		keyword = SuperviseListActivity.getSearchEdit(activity).getText().toString();
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

}
