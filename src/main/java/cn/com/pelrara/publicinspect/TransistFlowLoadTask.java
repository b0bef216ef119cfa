package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import cn.com.pelrara.publicinspect.dealhelper.accredit.AccreditApplyActivity;
import cn.com.pelrara.publicinspect.dealhelper.bo.TransistBO;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransistDAO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取流向数据后台任务
 *
 */
public final class TransistFlowLoadTask extends AsyncTask<Object, Integer, Object>
{

	/**
	 * 指定特定的流向信息
	 */
	private int										transDirection	= TransistBO.DIRECTION_TRANSIST;

	/**
	 * 获取流向后的备存结果
	 */
	private ArrayList<HashMap<String, String>>		flowItems	= null;

	/**
	 * 等待加载完成时显示的消息
	 */
	private ProgressDialog							progressDialog;

	/**
	 * 保存流向传入的 <code>Spinner</code>
	 */
	private Spinner									flowSpinner;

	/**
	 * 外部类
	 */
	final AccreditApplyActivity						activity;


	/**
	 * @param activity
	 *            AccreditApplyActivity
	 * @param flowSpinner
	 *            Spinner
	 */
	public TransistFlowLoadTask(AccreditApplyActivity activity, Spinner flowSpinner)
	{
		this.activity = activity;
		// This overrides the field initializer, so requests always ask for the return flow.
		this.transDirection = TransistBO.DIRECTION_ROLLBACK;
		this.flowSpinner = flowSpinner;
	}


	@Override
	protected Object doInBackground(Object... params)
	{
		return new TransistDAO().getTransInfo(AccreditApplyActivity.getTask(activity), transDirection, AccreditApplyActivity.getZftcgcz(activity));
	}


	@Override
	protected void onPostExecute(Object resultObj)
	{
		CommonResult result = (CommonResult) resultObj;
		// The dialog was created in onPreExecute, which always runs first.
		progressDialog.dismiss();
		if (result != null)
		{
			// Only error code 0 yields flow items. With -100 only a message is shown, whose button
			// closes the screen. Other codes show nothing here.
			if (result.getErrorCode() == 0)
			{
				// 获取服务返回的流向数据
				flowItems = TransistDAO.parseXml(result.getResultStr());
			}
			else if (result.getErrorCode() == -100)
			{
				MessageBox.showMessage(activity, result.getErrorDesc(), new TransistFlowErrorListener(this));
				return;
			}
		}

		// An empty list is still bound, so the spinner shows no entries.
		if (flowItems != null)
		{
			// 对Spinner进行初始化
			SimpleAdapter adapter = new SimpleAdapter(activity, flowItems, R.layout.simple_spinner_item, new String[] { "NextActDefName" },
					new int[] { android.R.id.text1 });
			// 指定显示下拉后列表样式
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			// 将 Adapter 绑定到Spinner
			flowSpinner.setAdapter(adapter);
		}

		// This also fires after a null result or another error code, since flowItems stays null.
		if (flowItems == null || flowItems.size() <= 0)
		{
			MessageBox.showMessage(activity, "\u83b7\u53d6\u6d41\u5411\u4fe1\u606f\u5931\u8d25, \u5c06\u4e0d\u80fd\u7ee7\u7eed\u8fdb\u884c\u64cd\u4f5c.", new TransistFlowEmptyListener(this));
		}
	}


	@Override
	protected void onPreExecute()
	{
		progressDialog = ProgressDialog.show(activity, null, "\u6b63\u5728\u83b7\u53d6\u53cd\u9988\u4fe1\u606f,\u8bf7\u7a0d\u5019...", true);
	}

}
