package cn.com.pelrara.publicinspect.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 即时消息推送服务；首页退出时停止它，推送本身随即时消息部分提供.
 */
public class IMPushService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
