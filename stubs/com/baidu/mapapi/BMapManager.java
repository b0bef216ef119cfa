// Stand-in for the Baidu map SDK 2.x engine manager: there is no engine or key check, so every call succeeds.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}
}
