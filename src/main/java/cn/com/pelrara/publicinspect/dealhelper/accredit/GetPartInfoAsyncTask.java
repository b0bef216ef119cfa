/*
 * Loads the parts that can be applied for, using the activity's task, menu and one more value, and
 * fills the activity's part spinner with them. A progress dialog covers the background query. A
 * null or empty result shows a message instead, and that message's dismiss listener receives this
 * task.
 */
package cn.com.pelrara.publicinspect.dealhelper.accredit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import cn.com.pelrara.publicinspect.GetPartInfoDismissListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.MessageBox;

import java.util.List;
import java.util.Map;

/**
 * 获取申请对象信息
 * 
 */
public class GetPartInfoAsyncTask extends AsyncTask<Object, Object, List<Map<String, Object>>> {
	private Dialog progressDialog;
	final AccreditApplyActivity activity;
	
	public GetPartInfoAsyncTask(AccreditApplyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "获取申请对象信息", "正在获取申请对象信息，请稍候.....");
		super.onPreExecute();
	}

	@Override
	protected List<Map<String, Object>> doInBackground(Object... params) {
		return new AccreditApplyDAO().getSuspendedPartInfo(AccreditApplyActivity.getTask(activity),AccreditApplyActivity.getMenu(activity),AccreditApplyActivity.getZftcgcz(activity));
	}
	
	@Override
	protected void onPostExecute(List<Map<String, Object>> partInfoList) {
		progressDialog.dismiss();
		// A null result and an empty list are treated the same way.
		if(partInfoList!=null && partInfoList.size()>0){
			// Each map must carry a PartName entry. Its value becomes the row text in
			// android.R.id.text1, in both the closed spinner layout and the drop-down layout.
			SimpleAdapter adapter = new SimpleAdapter(activity, partInfoList, R.layout.simple_spinner_item, new String[]{"PartName"}, new int[]{android.R.id.text1});
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			AccreditApplyActivity.getPartSpinner(activity).setAdapter(adapter);
		}else{
			MessageBox.showMessage(activity, "没有获取到申请对象信息，不能继续此操作。", new GetPartInfoDismissListener(this));
		}
		super.onPostExecute(partInfoList);
	}
}
