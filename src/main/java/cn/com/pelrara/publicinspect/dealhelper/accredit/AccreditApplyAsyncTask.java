/*
 * Submits an authorization application for the activity's current task in the background while a
 * progress dialog covers the screen. The DAO returns a map whose Boolean bPass decides the
 * outcome. On success the task is marked as applied before the confirmation appears; otherwise
 * strReason is shown.
 */
package cn.com.pelrara.publicinspect.dealhelper.accredit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.AccreditApplySuccessListener;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.menu.MenuBO;
import cn.com.pelrara.publicinspect.util.MessageBox;

import java.util.Map;

/**
 * 提交授权申请后台操作
 * 
 */
public class AccreditApplyAsyncTask extends AsyncTask<Object, Object, Map<String, Object>> {
	private Dialog progressDialog;

	public final AccreditApplyActivity activity;

	public AccreditApplyAsyncTask(AccreditApplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "提交申请", "正在提交申请，请稍侯......");
		super.onPreExecute();
	}

	@Override
	protected Map<String, Object> doInBackground(Object... params) {
		// execute must be called with seven arguments in this order and of these types: String,
		// Integer, Integer, String, String, String, MenuBO. Any other order fails with
		// ClassCastException in the background.
		return new AccreditApplyDAO().apply(AccreditApplyActivity.getTask(activity).getRecID(), AccreditApplyActivity.getTask(activity).getActID(), (String)params[0], (Integer)params[1], (Integer)params[2], (String)params[3], (String)params[4], (String)params[5],(MenuBO)params[6],AccreditApplyActivity.getZftcgcz(activity));
	}

	@Override
	protected void onPostExecute(Map<String, Object> returnObj) {
		progressDialog.dismiss();
		if ((Boolean)returnObj.get("bPass")) {
			// Updated locally so the activity's task reflects the submitted application at once.
			AccreditApplyActivity.getTask(activity).setActArdStateID(TaskBO.ACT_ARD_STATE_APPLY);
			MessageBox.showMessage(activity, "授权申请已提交，请等待审批结果。",new AccreditApplySuccessListener(this));
		}else{
			MessageBox.showMessage(activity, (String)returnObj.get("strReason"));
		}
		super.onPostExecute(returnObj);
	}
}
