/*
 * Exit button of the mandatory update prompt. It closes the dialog and ends the login activity
 * through finishDestroyOnError, so the app cannot be used without updating.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

/**
 * 强制更新提示的“退出”：不升级就不能使用，关闭启动界面并停止基础数据服务.
 */
final class UpdateExitClickListener implements DialogInterface.OnClickListener {
	final LoginBroadcastReceiver receiver;

	UpdateExitClickListener(LoginBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		LoginActivity.finishDestroyOnError(receiver.activity);
	}
}
