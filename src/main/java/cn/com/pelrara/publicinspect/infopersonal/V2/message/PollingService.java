/*
 * Each start runs on its own worker thread, which reads the current user's phone, refreshes
 * messages through MessageDAO, broadcasts only when the fetch returned a list, then ends this
 * start request.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;

/**
 * 消息轮询服务：由PollingUtils的定时器定期启动；已登录时从服务器取消息（新消息记为未读），然后广播ACTION_NEW_MESSAGE，
 * 界面据此刷新未读消息数.
 */
public class PollingService extends Service {
	public static final String ACTION_NEW_MESSAGE =
			"cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService.ACTION_NEW_MESSAGE";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String telPhone = InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();
				if (telPhone.length() > 0 && MessageDAO.getMessageList(telPhone) != null)
					sendBroadcast(new Intent(ACTION_NEW_MESSAGE));
				// stopSelf with this start ID stops the service only if no later start has arrived
				// meanwhile.
				stopSelf(startId);
			}
		}, "PollingService").start();
		return START_NOT_STICKY;
	}
}
