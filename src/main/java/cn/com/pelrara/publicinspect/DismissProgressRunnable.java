/*
 * When run, closes the LawViewActivity progress dialog. It does nothing if the dialog is absent or
 * already hidden, and as a Runnable it can be posted to the UI thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawViewActivity;

public final class DismissProgressRunnable implements Runnable{
	
	final private LawViewActivity activity;
	public DismissProgressRunnable(LawViewActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		if (LawViewActivity.getProgressDialog(activity) != null
				&& LawViewActivity.getProgressDialog(activity).isShowing()) {
			LawViewActivity.getProgressDialog(activity).dismiss();
		}
		
	}
}
