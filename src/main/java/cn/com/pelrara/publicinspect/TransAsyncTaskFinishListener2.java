package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.dealhelper.transist.TransAsyncTask;

/**
 * 传递任务消息框确定按钮的监听器。
 */
public final class TransAsyncTaskFinishListener2 implements DialogInterface.OnClickListener {
	/**
	 * 任务。
	 */
	final TransAsyncTask task;

	/**
	 * 确定时是否关闭父Activity.
	 */
	final boolean finishOnClick;

	/**
	 * 构造函数。
	 * 
	 * @param task
	 *            任务
	 * @param finishOnClick
	 *            确定时是否关闭父Activity.
	 */
	public TransAsyncTaskFinishListener2(final TransAsyncTask task, final boolean finishOnClick) {
		this.task = task;
		this.finishOnClick = finishOnClick;
	}

	/**
	 * 点击事件。
	 * @param dialog 消息框
	 * @param which 按钮
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Closes the task's activity only when the listener was built with finishOnClick true.
		// With false, the click does nothing more.
		if (finishOnClick)
			TransAsyncTask.getActivity(task).finish();
	}

}
