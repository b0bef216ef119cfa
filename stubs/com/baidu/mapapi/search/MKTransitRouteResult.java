// Stand-in for the Baidu map SDK 2.x transit search result: the resolved start and end nodes and the plans, shortest first.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKTransitRouteResult {
	MKPlanNode start;
	MKPlanNode end;
	final ArrayList<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}

	public int getNumPlan() {
		return plans.size();
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
