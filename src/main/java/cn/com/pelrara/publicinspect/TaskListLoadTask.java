/*
 * Runs the task list's first-page query in the background, sorted by the activity's chosen sort
 * order. On success it swaps the loaded rows and totals into the activity.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.dealhelper.TaskListActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import java.util.List;

/**
 * Loads the first page with a blocking progress dialog, replacing the rows. Its queries match
 * those in TaskListLoadEvents, which then loads the following pages.
 */
public final class TaskListLoadTask extends AsyncTask<Object, Integer, Object>
{

	/**
	 * 外层类对象
	 */
	final TaskListActivity		activity;

	/**
	 * 进度条
	 */
	private XProgressDialog		progressDialog;


	public TaskListLoadTask(TaskListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// The sort order is picked from the activity's sort orders array by its sort index; for
		// example, index 1 uses the second entry. Both must be set before execute.
		return TaskListActivity.getDao(activity).getTask(TaskListActivity.getBoType(activity), TaskListActivity.getPageIndex(activity), TaskListActivity.getTaskListId(activity), 10, TaskListActivity.getSortOrders(activity)[TaskListActivity.getSortIndex(activity)]);
	}


	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object obj)
	{
		// A null result means the query failed: as in DealLoadResult, the list is left as it was.
		List list = (List) obj;
		super.onPostExecute(list);
		// The isShowing check skips dismiss when the dialog is already closed.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		if (list == null)
		{
			TaskListActivity.getNoCaseHint(activity).setText("\u67e5\u8be2\u51fa\u9519");
			return;
		}
		TaskListActivity.getNoCaseHint(activity).setText("\u6682\u65e0\u6570\u636e");

		// The reset comes first so this page replaces the old rows. The page index is advanced
		// after the reset, so the next step load asks for the following page.
		TaskListActivity.resetList(activity);
		TaskListActivity.incrementPageIndex(activity);
		TaskListActivity.getAdapter(activity).addData(list);
		TaskListActivity.getListView(activity).setTotalNum(TaskListActivity.getDao(activity).total);
		// The count label shows the DAO's total in parentheses; for example, a total of 12 gives
		// "(12)".
		TaskListActivity.getCaseNum(activity).setText("(" + TaskListActivity.getDao(activity).total + ")");
	}


	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		TaskListActivity.getNoCaseHint(activity).setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
		// 显示进度条提示
		progressDialog = new XProgressDialog(activity, R.style.xprogressdialog);
		progressDialog.setMessage("\u8bf7\u7a0d\u540e\uff0c\u6b63\u5728\u5237\u65b0\u6570\u636e...");
		// Not cancelable, so the user cannot close the dialog while the first page loads.
		progressDialog.setCancelable(false);
		progressDialog.show();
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
