// Stand-in for the Baidu map SDK 2.x POI search result: one page holding every match.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKPoiResult {
	private final ArrayList<MKPoiInfo> pois;

	public MKPoiResult() {
		this(new ArrayList<MKPoiInfo>());
	}

	MKPoiResult(List<MKPoiInfo> pois) {
		this.pois = new ArrayList<MKPoiInfo>(pois);
	}

	public int getCurrentNumPois() {
		return pois.size();
	}

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}

}
