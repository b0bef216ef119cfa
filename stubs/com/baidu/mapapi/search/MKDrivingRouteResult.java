// Stand-in for the Baidu map SDK 2.x driving search result (also the base of the walking one): the resolved
// start and end nodes and the plans.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKDrivingRouteResult {
	MKPlanNode start;
	MKPlanNode end;
	final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	MKDrivingRouteResult() {
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}

	public int getNumPlan() {
		return plans.size();
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
