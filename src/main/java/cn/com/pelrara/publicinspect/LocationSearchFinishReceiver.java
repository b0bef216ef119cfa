/*
 * Broadcast receiver for LocationActivity that closes its progress dialog once a search-finished
 * broadcast arrives.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.report.LocationActivity;

/**
 * 搜索完成后关闭对话框
 */
public final class LocationSearchFinishReceiver extends BroadcastReceiver {

	public LocationSearchFinishReceiver(final LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// The action is matched ignoring case. The dialog is dismissed only if it is still
		// showing, and any other action is ignored.
		if ("cn.com.pelrara.publicinspect.generalsearch.searchfinish".equalsIgnoreCase(action)
				&& LocationActivity.getProgressDialog(activity).isShowing())
			LocationActivity.getProgressDialog(activity).dismiss();
	}

	final LocationActivity activity;
}
