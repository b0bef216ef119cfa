// Stand-in for the logger of the WeChat SDK (com.tencent.mm.sdk.platformtools.Log), which the app uses
// for one line; it hands on to android.util.Log.
package com.tencent.mm.sdk.platformtools;

public final class Log
{
	private Log()
	{
	}

	/** A null message is logged as "null" instead of failing. */
	public static void w(String tag, String msg)
	{
		android.util.Log.w(tag, String.valueOf(msg));
	}
}
