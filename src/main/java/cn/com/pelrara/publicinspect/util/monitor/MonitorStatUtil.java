/*
 * Counts feature use by adding one to an integer under the given key in a private preferences
 * file, starting from 0.
 */
package cn.com.pelrara.publicinspect.util.monitor;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.pelrara.publicinspect.PublicInspectApp;

/**
 * 监控统计：各功能的使用次数，记在本地 SharedPreferences "SP_MONITOR_STAT" 中（异步提交，不阻塞 UI 线程）。
 */
public final class MonitorStatUtil {
	private MonitorStatUtil() {
	}

	public static synchronized void updateActiveNum(String counterKey) {
		SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences("SP_MONITOR_STAT",
				Context.MODE_PRIVATE);
		// Synchronized so that the read and the increment happen as one step and concurrent
		// callers do not lose counts.
		sp.edit().putInt(counterKey, sp.getInt(counterKey, 0) + 1).apply();
	}
}
