/*
 * Schedules and cancels repeated service starts through AlarmManager; both paths build an equal
 * PendingIntent from class and action, so cancel matches the one that was scheduled.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 用AlarmManager定时启动轮询服务.
 */
public class PollingUtils {

	/** 每seconds秒以action启动一次cls服务. */
	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Starting at the current elapsed time fires the first run at once, and ELAPSED_REALTIME
		// does not wake the device; 60 seconds gives 60000 ms, multiplied as long.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
				seconds * 1000L, pendingIntent(context, cls, action));
	}

	/** 停止定时启动；cls与action须与启动时相同. */
	public static void stopPollingService(Context context, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pendingIntent(context, cls, action));
	}

	private static PendingIntent pendingIntent(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
