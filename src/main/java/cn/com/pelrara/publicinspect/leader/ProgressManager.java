/*
 * Wraps an XProgressDialog with a fixed "querying" message. It is obtained only through
 * makeProgress and opened with show, which returns itself for chaining.
 */
package cn.com.pelrara.publicinspect.leader;

import android.app.Activity;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

/**
 * 查询时的加载进度对话框.
 */
public class ProgressManager {
	private final XProgressDialog dialog;

	private ProgressManager(Activity activity) {
		dialog = new XProgressDialog(activity, R.style.xprogressdialog);
		dialog.setMessage("正在查询，请稍候...");
	}

	public static ProgressManager makeProgress(Activity activity) {
		return new ProgressManager(activity);
	}

	public ProgressManager show() {
		dialog.show();
		return this;
	}

	public void dismiss() {
		// The guard lets dismiss be called when the dialog was never shown or is already closed.
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
