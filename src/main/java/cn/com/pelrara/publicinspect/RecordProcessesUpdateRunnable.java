/*
 * Runs on the handler's thread after the load thread has stored the list, and refreshes the
 * activity's view from it.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.dealhelper.process.RecordProcessesActivity;

final class RecordProcessesUpdateRunnable implements Runnable
{
	final RecordProcessesLoadThread	thread;


	RecordProcessesUpdateRunnable(RecordProcessesLoadThread thread)
	{
		this.thread = thread;
	}


	public void run()
	{
		RecordProcessesActivity.updateView(thread.activity);
	}
}
