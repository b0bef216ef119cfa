package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.dealhelper.transist.TransAsyncTask;

/**
 * 转交后台任务的关闭监听器<br>
 * 即在关闭对话框之后, 是否结束窗体
 * 
 */
public final class TransAsyncTaskFinishListener implements DialogInterface.OnClickListener
{
	/**
	 * 接收上下文环境
	 */
	final TransAsyncTask	task;

	/**
	 * 标识是否点击后关闭当前窗体
	 */
	final boolean			finishOnClick;

	/**
	 * 标识是否在对话框关闭之后关闭当前窗体
	 */
	final boolean			finishAfter;


	/**
	 * @param task
	 *            TransAsyncTask
	 * @param finishOnClick
	 *            boolean
	 * @param finishAfter
	 *            boolean
	 */
	public TransAsyncTaskFinishListener(TransAsyncTask task, boolean finishOnClick, boolean finishAfter)
	{
		this.task = task;
		this.finishOnClick = finishOnClick;
		this.finishAfter = finishAfter;
	}


	/**
	 * 是否在对话框关闭是关闭窗体
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Either flag closes the activity with RESULT_OK. With both false the click does
		// nothing here.
		if (finishOnClick || finishAfter)
		{
			TransAsyncTask.getActivity(task).setResult(Activity.RESULT_OK);
			TransAsyncTask.getActivity(task).finish();
		}
	}
}
