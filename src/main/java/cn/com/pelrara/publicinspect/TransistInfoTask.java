/*
 * Loads the next-step options for TransistActivity in the background, shows a progress dialog
 * meanwhile, and binds the options to the activity's spinner. onPreExecute creates the dialog that
 * onPostExecute dismisses. If points are already loaded, no request is made and they are just
 * rebound. Error -100 shows a message that finishes the activity; a missing or empty list shows a
 * failure message and disables the controls.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import cn.com.pelrara.publicinspect.dealhelper.transist.TransistActivity;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransistDAO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

/**
 * 获取流向信息的异步任务。
 * 
 */
public final class TransistInfoTask extends android.os.AsyncTask {
	final TransistActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            TransistActivity
	 */
	public TransistInfoTask(final TransistActivity activity) {
		this.activity = activity;
	}

	/**
	 * 等待对话框。
	 */
	private ProgressDialog progressDialog;

	@Override
	protected Object doInBackground(final Object[] params) {
		// A null return here skips the parse step in onPostExecute, which then reuses the existing
		// points.
		if (TransistActivity.getTransPoints(activity) != null)
			return null;
		return new TransistDAO().getTransInfo(TransistActivity.getTask(activity),
				TransistActivity.getTransistBO(activity).getTransDirection(), TransistActivity.isFromZfFlow(activity));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(final Object resultObj) {
		final CommonResult result = (CommonResult) resultObj;
		progressDialog.dismiss();
		if (result != null) {
			// Old points are cleared before parsing, so a nonzero error code leaves an empty list,
			// which then triggers the failure message below.
			if (TransistActivity.getTransPoints(activity) != null)
				TransistActivity.getTransPoints(activity).clear();
			if (result.getErrorCode() == 0)
				TransistActivity.setTransPoints(activity, TransistDAO.parseXml(result.getResultStr()));
			else if (result.getErrorCode() == -100)
				MessageBox.showMessage(activity, result.getErrorDesc(), new FinishWithOkListener(this));
		}

		if (TransistActivity.getTransPoints(activity) != null) {
			// Each point map's NextActDefName value becomes the spinner text.
			final SimpleAdapter adapter = new SimpleAdapter(activity, TransistActivity.getTransPoints(activity), R.layout.simple_spinner_item,
					new String[] { "NextActDefName" }, new int[] { android.R.id.text1 });
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

			TransistActivity.getTransPointSpinner(activity).setAdapter(adapter);
		}
		if (TransistActivity.getTransPoints(activity) != null && TransistActivity.getTransPoints(activity).size() > 0) {

		} else {
			MessageBox.showMessage(activity, "获取流向信息失败, 将不能继续进行操作.", new DialogDismissListener(this));
			activity.setDisables();
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, null, "正在获取反馈信息,请稍候...", true);
	}
}
