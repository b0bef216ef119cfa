// Stand-in for the Baidu map SDK 2.x transit ride on one bus line.
package com.baidu.mapapi.search;

public class MKLine {
	private final String tip;

	MKLine(String tip) {
		this.tip = tip;
	}

	public String getTip() {
		return tip;
	}
}
