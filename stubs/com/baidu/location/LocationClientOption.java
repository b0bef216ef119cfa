// Stand-in for the Baidu location SDK options. The stand-in gives one fix per start() / requestLocation(),
// always with the address, so the options are accepted and have no effect.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setAddrType(String type) {
	}
}
