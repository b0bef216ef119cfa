/*
 * Download button of the update prompt. It starts UpdateActivity with the version and URL taken
 * from the update broadcast, then closes the login activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspect.update.UpdateActivity;
import cn.com.pelrara.publicinspect.update.UpdateBusiness;

/**
 * 更新提示的“下载”：UpdateActivity下载广播中apkUrl指向的安装包（带进度，下载完成后调起安装）；
 * 启动界面随之关闭，新版本装好后重新启动.
 */
final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
	final LoginBroadcastReceiver receiver;
	final Intent intent;
	final Context context;

	UpdateDownloadClickListener(LoginBroadcastReceiver receiver, Intent intent, Context context) {
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent download = new Intent(receiver.activity, UpdateActivity.class);
		// These extra names are the contract with UpdateActivity; renaming them on one side alone
		// makes it receive null.
		download.putExtra("IntentUpdateVersion", intent.getStringExtra("apkVersion"));
		download.putExtra("IntentUpdateName", UpdateBusiness.NAME_APK);
		download.putExtra("IntentUpdateUrl", intent.getStringExtra("apkUrl"));
		receiver.activity.startActivity(download);
		// Called after startActivity, so the download page has already been requested when the
		// login screen goes away.
		LoginActivity.finishDestroyOnError(receiver.activity);
	}
}
