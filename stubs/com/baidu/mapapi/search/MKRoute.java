// Stand-in for the Baidu map SDK 2.x route: its steps (a walk or drive, or the stops of a bus line) and a tip.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKRoute {
	final ArrayList<MKStep> steps = new ArrayList<MKStep>();
	String tip;
	int distance;

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}

	public GeoPoint getStart() {
		return steps.isEmpty() ? null : steps.get(0).getPoint();
	}

	public String getTip() {
		return tip;
	}
}
