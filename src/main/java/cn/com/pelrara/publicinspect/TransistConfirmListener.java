/*
 * Handles the confirm button of the transit dialog. When an original bo type was saved, it adjusts
 * the task's type first, then starts a TransAsyncTask that submits the activity's task in the
 * TransistBO's direction.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.bo.TransistBO;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransAsyncTask;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransistActivity;

/**
 * 流向确认事件。
 * 
 */
public final class TransistConfirmListener implements DialogInterface.OnClickListener {
	final TransistActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            TransistActivity
	 */
	public TransistConfirmListener(final TransistActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击事件。
	 * 
	 * @param dialog
	 *            消息框
	 * @param which
	 *            按钮
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// 确定提交

		if (TransistActivity.getOriginalBoType(activity) != -1) {
			TransistActivity.getTask(activity).setBoType(TransistActivity.getOriginalBoType(activity));
			TransistActivity.getTask(activity).setBoType(TaskBO.BOTYPE_TRANSIST);
		}

		// getSpecialBO must hold a TransistBO or the cast throws; the same task object is passed
		// as the only execute argument.
		new TransAsyncTask(activity, ((TransistBO) TransistActivity.getTask(activity).getSpecialBO()).getTransDirection(),
				TransistActivity.isFromZfFlow(activity)).execute(new TaskBO[] { TransistActivity.getTask(activity) });
	}

}
