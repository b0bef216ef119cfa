/*
 * Sends the signIn request off the UI thread for the current user's phone, then shows a toast for
 * the result on the UI thread. The context is used only for that toast.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

/**
 * 当前用户当天签到（服务器功能signIn），结果以提示告知；同一天再签到时提示服务器的拒绝原因.
 */
public class SignInAysnTask extends AsyncTask<Void, Void, CommonResult> {
	private final Context context;

	public SignInAysnTask(Context context) {
		this.context = context;
	}

	@Override
	protected CommonResult doInBackground(Void... params) {
		// The phone is read from the local current-user row on the background thread.
		return DataAccessFacade.getInstance().requestServer(
				"<?xml version='1.0' encoding='gb2312'?><request><function name='signIn'/><params><telPhone>"
						+ InfoPersonalDAO.queryCurinfoPersonal().getTelPhone() + "</telPhone></params></request>");
	}

	@Override
	protected void onPostExecute(CommonResult result) {
		String message;
		// Success and network failure have fixed texts; any other error shows the server's
		// description.
		if (result.getErrorCode() == 0)
			message = "签到成功";
		else if (result.getErrorCode() == DataAccessFacade.ERROR_NETWORK)
			message = "签到失败，请检查网络！";
		else
			message = result.getErrorDesc();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
