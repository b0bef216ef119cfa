// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// the x axis and the side its labels go on.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase
{
	/**
	 * The library also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
	 */
	public enum XAxisPosition { TOP, BOTTOM }

	private XAxisPosition mPosition = XAxisPosition.TOP;

	public void setPosition(XAxisPosition position)
	{
		mPosition = position;
	}

	public XAxisPosition getPosition()
	{
		return mPosition;
	}
}
