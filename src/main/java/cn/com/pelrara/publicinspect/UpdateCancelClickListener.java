/*
 * Cancel button of the optional update prompt. It closes the dialog and lets the login activity go
 * on starting without updating.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

/**
 * 普通更新提示的“取消”：关闭提示，启动继续.
 */
class UpdateCancelClickListener implements DialogInterface.OnClickListener {
	final LoginBroadcastReceiver receiver;

	UpdateCancelClickListener(LoginBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		LoginActivity.continueStart(receiver.activity);
	}
}
