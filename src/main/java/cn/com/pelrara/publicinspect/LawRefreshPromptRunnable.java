/*
 * Builds and shows a yes/no AlertDialog that offers a law data refresh. The confirm handler reads
 * this object's activity and updateInfo, which is why both fields are package-visible.
 */
package cn.com.pelrara.publicinspect;

import android.app.AlertDialog;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.law.LawActivity;

public final class LawRefreshPromptRunnable implements Runnable {

	final LawActivity activity;
	/**
	 * UpdateConfirmListener reads indexes 0 to 4, so this needs at least five entries by the time
	 * confirm is clicked.
	 */
	final String[] updateInfo;
	public LawRefreshPromptRunnable(LawActivity activity, String[] updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	public final void run() {
		new AlertDialog.Builder(activity).setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.alert_dialog_title)
				.setMessage(R.string.law_view_refresh_dialog)
				.setPositiveButton(R.string.alert_dialog_ok, new UpdateConfirmListener(this))
						.setNegativeButton(R.string.alert_dialog_cancel, new CancelClickListener(this))
				.show();
	}
}
