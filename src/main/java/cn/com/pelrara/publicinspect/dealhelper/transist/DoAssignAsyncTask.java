/*
 * Runs an assign or unassign call for one TaskBO off the UI thread through TransistDAO.doAssign,
 * with a modal progress dialog around it. onPreExecute picks the dialog text from action,
 * doInBackground stores the task and calls the DAO, and onPostExecute dismisses the dialog. It
 * then routes the CommonResult to the CallBack, a toast, a finish of the detail screen or a
 * message box. The static getters expose the task, activity, action and callback to code outside
 * the class, such as the listeners handed this task on failure.
 */
package cn.com.pelrara.publicinspect.dealhelper.transist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.DoAssignCancelListener;
import cn.com.pelrara.publicinspect.DoAssignConfirmListener;
import cn.com.pelrara.publicinspect.dealhelper.TaskDetailActivity;
import cn.com.pelrara.publicinspect.dealhelper.TaskListActivity;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

/**
 * 办理及撤销办理的异步任务
 */
public class DoAssignAsyncTask extends AsyncTask<TaskBO, Integer, CommonResult>
{
	/**
	 * 办理成功后的回调接口，相应页面可以实现此接口进行相应的处理
	 */
	public interface CallBack
	{
		/**
		 * 办理、批转、回退等动作成功后的处理函数，比如列表页面可以进行刷列表等操作；
		 * 
		 * @param data
		 * @return void
		 */
		void onSuccess(CommonResult data);
	}

	// 办理的案件
	private TaskBO task;
	// 界面
	private Activity activity;
	// 是否忽略服务器检测点
	private boolean forceMode = false;
	// 操作类型：1 办理，0 撤销办理
	private int action;
	// 处理的callback函数
	private CallBack callBack;

	/**
	 * Created in onPreExecute and dismissed in onPostExecute; both run on the UI thread, so the
	 * field is set before it is read.
	 */
	private ProgressDialog progressDialog;

	public DoAssignAsyncTask(Activity activity, int action, CallBack callBack)
	{
		this.activity = activity;
		this.callBack = callBack;
		this.action = action;
	}

	/**
	 * forceMode is passed unchanged to TransistDAO.doAssign; the other constructor leaves it
	 * false.
	 */
	public DoAssignAsyncTask(Activity activity, int action, CallBack callBack,
			boolean forceMode)
	{
		this.activity = activity;
		this.callBack = callBack;
		this.action = action;
		this.forceMode = forceMode;
	}

	/**
	 * 事务办理完毕结果
	 * 
	 * @param params
	 * @return CommonResult
	 */
	@Override
	protected CommonResult doInBackground(TaskBO... params)
	{
		// Kept in a field because onPostExecute updates its read flag and the static getTask reads
		// it.
		task = params[0];
		TransistDAO transistDAO = new TransistDAO();
		return transistDAO.doAssign(params[0], action, forceMode);
	}

	@Override
	protected void onPostExecute(CommonResult result)
	{
		// 进度条
		if (null != activity && !activity.isFinishing())
		{
			progressDialog.dismiss();
		}
		// 撤销办理
		if (action == TransistDAO.DIRECTION_UNASSIGN)
		{
			// Unassign counts as successful only when launched from the list or detail screen and
			// the server reports error code 0; any other case, a null result included, ends in the
			// failure toast.
			if (((activity instanceof TaskListActivity)
					|| (activity instanceof TaskDetailActivity))
					&& result != null && result.getErrorCode() == 0)
			{
				// The read flag is set on the same TaskBO instance the caller passed in, so the
				// calling screen sees it without reloading.
				task.setReadFlag(1);
				if (null != callBack)
				{
					callBack.onSuccess(result);
				}
				else
				{
					// 如果是从详细界面过来的，撤销办理成功后关闭该界面
					if (activity instanceof TaskDetailActivity)
					{
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
					else
					{
						Toast.makeText(activity, "撤销办理成功.", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
			else
			{
				Toast.makeText(activity, "撤销办理失败，请稍后重试...", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			if (result != null)
			{
				if (result.getErrorCode() == 0)
				{
					task.setReadFlag(1);
					if (null != callBack)
					{
						callBack.onSuccess(result);
					}
				}
				else if (result.getErrorCode() == TransistDAO.ERROR_ASSIGNED)
				{
					// ERROR_ASSIGNED means another user already took the case; RESULT_OK is set
					// for the caller, but the activity is not finished here.
					activity.setResult(Activity.RESULT_OK);
					MessageBox.showMessage(activity, "此案件已被别人办理, 系统将删除此案件.");
				}
				else
				{
					// Any other error code offers a retry through the confirm listener and an exit
					// through the cancel listener, both given this task so they can read its state
					// through the static getters.
					MessageBox.showMessage(
							activity,
							"办理失败："
									+ result.getErrorDesc()
									+ ".无法进行后续反馈操作, “确定”重试, “取消”退出.",
							new DoAssignConfirmListener(this),
							new DoAssignCancelListener(this));
				}
			}
		}
	}

	@Override
	protected void onPreExecute()
	{
		// 根据操作类型提示办理或撤销办理案件，请稍候...
		if (action == TransistDAO.DIRECTION_ASSIGN)
		{
			progressDialog = ProgressDialog.show(activity, null,
					"正在办理此案件,请稍候...", true);
		}
		else
		{
			progressDialog = ProgressDialog.show(activity, null,
					"正在撤销办理此案件,请稍候...", true);
		}

	}

	public static TaskBO getTask(DoAssignAsyncTask assignTask)
	{
		return assignTask.task;
	}

	public static Activity getActivity(DoAssignAsyncTask assignTask)
	{
		return assignTask.activity;
	}

	public static int getAction(DoAssignAsyncTask assignTask)
	{
		return assignTask.action;
	}

	public static CallBack getCallBack(DoAssignAsyncTask assignTask)
	{
		return assignTask.callBack;
	}

}
