/*
 * Loads a record's process list off the UI thread. run fetches the list through RecordProcessesDAO
 * using the activity's record ID, stores it in the activity and dismisses the progress dialog. It
 * then posts a RecordProcessesUpdateRunnable, so the view refresh runs on the handler's thread.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.dealhelper.process.RecordProcessesActivity;
import cn.com.pelrara.publicinspect.report.RecordProcessesDAO;

public final class RecordProcessesLoadThread extends Thread
{
	/**
	 * 外部类
	 */
	final RecordProcessesActivity	activity;

	/**
	 * 更新线程
	 */
	final Handler					handler;


	public RecordProcessesLoadThread(RecordProcessesActivity activity, Handler handler)
	{
		super();
		this.activity = activity;
		this.handler = handler;
	}


	@Override
	public void run()
	{
		RecordProcessesActivity.setProcessList(activity, RecordProcessesDAO.getCaseProcessList(RecordProcessesActivity.getRecordId(activity)));
		RecordProcessesActivity.getProgressDialog(activity).dismiss();
		// 封装,线程内不允许直接操作外部线程中的特定对象
		handler.post(new RecordProcessesUpdateRunnable(this));
	}
}
