/*
 * Loads the first page of a supervise list fragment behind a blocking progress dialog and replaces
 * the fragment's rows with it. doInBackground queries the fragment's DAO using its type, page
 * index and task list ID. On a non-null result, onPostExecute resets the list, advances the page
 * index and appends the rows, so later step loads carry on from the next page. onPreExecute shows
 * the loading hint and the dialog; onPostExecute and onCancelled take the dialog down.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseListFragment;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import java.util.List;

public final class SuperviseFragmentLoadTask extends AsyncTask<Object, Integer, Object>
{

	/**
	 * 外部类
	 */
	final SuperviseListFragment	fragment;

	/**
	 * 进度条
	 */
	private XProgressDialog		progressDialog;


	public SuperviseFragmentLoadTask(SuperviseListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// Asks for 10 rows per page, as the step loads in SuperviseFragmentLoadEvents do.
		return SuperviseListFragment.getDao(fragment).getTask(SuperviseListFragment.getBoType(fragment), SuperviseListFragment.getPageIndex(fragment), SuperviseListFragment.getTaskListId(fragment), 10, "");
	}


	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object obj)
	{
		List list = (List) obj;
		super.onPostExecute(list);
		// The isShowing check skips dismiss when the dialog is already gone.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// A null list means the query failed: the error hint shows and the page index stays.
		if (list == null)
		{
			SuperviseListFragment.getNoCaseHint(fragment).setText("\u67e5\u8be2\u51fa\u9519");
			return;
		}
		SuperviseListFragment.getNoCaseHint(fragment).setText("\u6682\u65e0\u6570\u636e");

		// The reset must come first so the fetched page replaces the old rows instead of being
		// appended to them. The page index is advanced after the reset.
		SuperviseListFragment.resetList(fragment);
		SuperviseListFragment.incrementPageIndex(fragment);
		SuperviseListFragment.getAdapter(fragment).addData(list);
		// The list view is given the DAO's total, which the query has just updated.
		SuperviseListFragment.getListView(fragment).setTotalNum(SuperviseListFragment.getDao(fragment).total);
	}


	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		SuperviseListFragment.getNoCaseHint(fragment).setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
		// 显示进度条提示
		progressDialog = new XProgressDialog(fragment.getContext(), R.style.xprogressdialog);
		progressDialog.setMessage("\u8bf7\u7a0d\u540e\uff0c\u6b63\u5728\u5237\u65b0\u6570\u636e...");
		// Not cancelable, so Back cannot close the dialog while the query runs.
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
