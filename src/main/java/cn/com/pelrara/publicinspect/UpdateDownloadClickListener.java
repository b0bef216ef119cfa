package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;

/**
 * 更新提示的“下载”：后台下载广播中apkUrl指向的安装包，下载完成后调起安装.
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
		final String url = intent.getStringExtra("apkUrl");
		final Context app = context.getApplicationContext();
		final Handler handler = new Handler(Looper.getMainLooper());
		Toast.makeText(app, "正在下载新版本...", Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = UpdateService.apkDownLoad.download(url, "update/" + UpdateBusiness.NAME_APK,
						SysConfig.serverURL);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (ok)
							XGridViewAdapter.installApk(app, new File(Directory.getApkLocalPath()));
						else
							Toast.makeText(app, "新版本下载失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}
}
