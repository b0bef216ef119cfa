// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// a y axis; spaceTop is the room (percent of the range) left above the data when no maximum is set.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase
{
	private float mSpaceTop = 10f;

	public void setSpaceTop(float percent)
	{
		mSpaceTop = percent;
	}

	public float getSpaceTop()
	{
		return mSpaceTop;
	}
}
