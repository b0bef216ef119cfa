/*
 * Forwards to android.util.Log; every message passes through String.valueOf, so a null message is
 * logged as the text "null".
 */
package cn.com.pelrara.publicinspect.util;

import android.util.Log;

/**
 * 日志工具：android.util.Log 的静态封装。
 */
public final class Logger {
	private Logger() {
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
	}
}
