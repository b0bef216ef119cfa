/*
 * Sends a ManagerOpinionBO in the background through SendOpinionDAO. An indeterminate progress
 * dialog is shown from onPreExecute until the task either finishes or is cancelled. The DAO's
 * result is read as a Hashtable, and its "bSent" entry decides which of three toasts is shown.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.dealhelper.supervise.ManagerOpinionBO;
import cn.com.pelrara.publicinspect.dealhelper.supervise.SendOpinionActivity;
import cn.com.pelrara.publicinspect.dealhelper.supervise.SendOpinionDAO;

import java.util.Hashtable;

public final class SendOpinionTask extends AsyncTask<Object, Integer, Object>
{

	/**
	 * 外部类
	 */
	final SendOpinionActivity	activity;

	/**
	 * 进度条
	 */
	private ProgressDialog		progressDialog;


	public SendOpinionTask(SendOpinionActivity activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	protected final Object doInBackground(Object... params)
	{

		ManagerOpinionBO[] opinions = (ManagerOpinionBO[]) params;
		// Only the first element is sent; any further opinions passed to execute are ignored.
		return new SendOpinionDAO().send(opinions[0]);
	}


	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object obj)
	{
		Hashtable table = (Hashtable) obj;
		super.onPostExecute(table);
		progressDialog.dismiss();
		// 异常消息处理
		if (table != null && table.containsKey("bSent"))
		{
			boolean bSent = (Boolean) table.get("bSent");
			if (bSent)
			{
				Toast.makeText(activity, "\u53d1\u9001\u7763\u529e\u610f\u89c1\u6210\u529f", Toast.LENGTH_LONG).show();
			} else
			{
				Toast.makeText(activity, "\u53d1\u9001\u6279\u793a\u610f\u89c1\u5931\u8d25.", Toast.LENGTH_LONG).show();
			}
		} else
		{
			Toast.makeText(activity, "\u53d1\u9001\u7763\u529e\u610f\u89c1\u5931\u8d25.", Toast.LENGTH_LONG).show();
		}
	}


	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		// onPostExecute and onCancelled both dismiss this dialog, so it is created here, before
		// the background work starts.
		progressDialog = ProgressDialog.show(activity, null, "\u6b63\u5728\u53d1\u9001\u7763\u529e\u610f\u89c1,\u8bf7\u7a0d\u5019...", true);
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
		progressDialog.dismiss();
	}
}
