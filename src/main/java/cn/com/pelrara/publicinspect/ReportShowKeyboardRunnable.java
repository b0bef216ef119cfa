/*
 * Runnable that asks the input method service to show the soft keyboard for the activity's
 * description field. It is meant to be posted so it runs after the field can take input.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 显示键盘线程
 */
public final class ReportShowKeyboardRunnable implements Runnable {
	public ReportShowKeyboardRunnable(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.descEditText, 0);
	}

	final ReportActivity activity;
}
