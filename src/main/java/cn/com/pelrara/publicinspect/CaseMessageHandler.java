/*
 * Handler fixed to the main looper whatever thread builds it, so anything posted through it runs
 * on the UI thread.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Looper;

import cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity;

/**
 * 我的案件界面的主线程Handler
 */
public final class CaseMessageHandler extends Handler {
	public CaseMessageHandler(final MyCaseHistroyActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	final MyCaseHistroyActivity activity;
}
