package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.dealhelper.process.RecordProcessesActivity;

final class RecordProcessesUpdateRunnable implements Runnable
{
	final RecordProcessesLoadThread	task;


	RecordProcessesUpdateRunnable(RecordProcessesLoadThread task)
	{
		this.task = task;
	}


	public void run()
	{
		// Runs on the handler's thread, after the process list was stored.
		RecordProcessesActivity.updateView(task.activity);
	}
}
