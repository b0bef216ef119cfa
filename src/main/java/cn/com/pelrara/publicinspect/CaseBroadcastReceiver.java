/*
 * Receiver that refreshes the step-loaded case list of MyCaseHistroyActivity on any broadcast it
 * is registered for. It ignores the intent's contents.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity;

/**
 * 上报结果或删除案件（MY_CASE_DEL_SUCCESS）的广播：刷新我的案件列表
 */
public final class CaseBroadcastReceiver extends BroadcastReceiver {
	public CaseBroadcastReceiver(final MyCaseHistroyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Refreshes through the activity's case object, so the activity must still hold it when a
		// broadcast arrives.
		MyCaseHistroyActivity.getCaseBO(activity).getStepLoadListView().refresh();
	}

	final MyCaseHistroyActivity activity;
}
