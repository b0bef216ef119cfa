// Stand-in for the Baidu location SDK listener, called by the stand-in LocationClient on the main looper.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
