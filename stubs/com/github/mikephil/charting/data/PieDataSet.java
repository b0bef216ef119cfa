// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// the slices of a pie; sliceSpace is the gap between slices in dp.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry>
{
	private float mSliceSpace;

	public PieDataSet(List<PieEntry> values, String label)
	{
		super(values, label);
	}

	public void setSliceSpace(float space)
	{
		// Unclamped here; the library clamps to 0–20 dp.
		mSliceSpace = space;
	}

	public float getSliceSpace()
	{
		return mSliceSpace;
	}
}
