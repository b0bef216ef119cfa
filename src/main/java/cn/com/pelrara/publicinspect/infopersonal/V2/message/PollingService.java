package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 消息轮询服务：由PollingUtils的定时器定期启动，每次通知界面刷新未读消息数.
 * 从服务器取新消息随消息部分提供.
 */
public class PollingService extends Service {
	public static final String ACTION_NEW_MESSAGE =
			"cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService.ACTION_NEW_MESSAGE";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		sendBroadcast(new Intent(ACTION_NEW_MESSAGE));
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
