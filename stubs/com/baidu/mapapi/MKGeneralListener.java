// Stand-in for the Baidu map SDK 2.x engine listener (network / key errors); the stand-in engine never reports any.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
