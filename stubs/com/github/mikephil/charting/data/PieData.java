// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// the one slice set of a pie chart.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet>
{
	public PieData(PieDataSet dataSet)
	{
		super(Collections.singletonList(dataSet));
	}

	public PieDataSet getDataSet()
	{
		return mDataSets.get(0);
	}
}
