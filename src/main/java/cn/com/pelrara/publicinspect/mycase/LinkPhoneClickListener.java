/*
 * Keeps only the async task that built it; each click reads the context through task.dao at that
 * moment.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;

/**
 * Shown on the no-case hint when no phone is linked. A click opens the login screen from the dao's
 * context.
 */
class LinkPhoneClickListener
	implements android.view.View.OnClickListener
{
	final DownloadAsyncTask task;
		LinkPhoneClickListener(DownloadAsyncTask task)
		{
			this.task = task;
		}

	@Override
	public void onClick(View v)
		{
			Intent intent =
				new Intent(MyCaseDAO.getContext(task.dao),
							InfoPersonalLoginActivity.class);
			MyCaseDAO.getContext(task.dao).startActivity(intent);
		}
}
