// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// the bar series of a bar chart, their bar width (in x units) and grouping.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet>
{
	private float mBarWidth = 0.85f;

	public BarData(BarDataSet... dataSets)
	{
		super(Arrays.asList(dataSets));
	}

	public void setBarWidth(float width)
	{
		mBarWidth = width;
	}

	public float getBarWidth()
	{
		return mBarWidth;
	}

	/** Width of a group: one bar of each series plus the spaces. */
	public float getGroupWidth(float groupSpace, float barSpace)
	{
		return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
	}

	/** Moves the i-th bar of every series side by side into group i, the groups starting at fromX. */
	public void groupBars(float fromX, float groupSpace, float barSpace)
	{
		// No check here, unlike the library, which throws when fewer than two series are grouped.
		int groups = 0;
		for (BarDataSet set : mDataSets)
			groups = Math.max(groups, set.getValues().size());
		float groupWidth = getGroupWidth(groupSpace, barSpace);
		for (int i = 0; i < groups; i++)
		{
			float x = fromX + i * groupWidth + groupSpace / 2f + barSpace / 2f;
			for (BarDataSet set : mDataSets)
			{
				if (i < set.getValues().size())
					set.getValues().get(i).setX(x + mBarWidth / 2f);
				x += mBarWidth + barSpace;
			}
		}
	}
}
