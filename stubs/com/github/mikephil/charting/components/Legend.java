// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// where and how the chart lists its colours and labels.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase
{
	public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

	public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

	public enum LegendOrientation { HORIZONTAL, VERTICAL }

	private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
	private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
	private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
	private boolean mDrawInside;
	private float mXEntrySpace = 6f;
	private float mYEntrySpace;

	public void setVerticalAlignment(LegendVerticalAlignment alignment)
	{
		mVerticalAlignment = alignment;
	}

	public LegendVerticalAlignment getVerticalAlignment()
	{
		return mVerticalAlignment;
	}

	public void setHorizontalAlignment(LegendHorizontalAlignment alignment)
	{
		mHorizontalAlignment = alignment;
	}

	public LegendHorizontalAlignment getHorizontalAlignment()
	{
		return mHorizontalAlignment;
	}

	public void setOrientation(LegendOrientation orientation)
	{
		mOrientation = orientation;
	}

	public LegendOrientation getOrientation()
	{
		return mOrientation;
	}

	/** False: the chart keeps clear of the legend. */
	public void setDrawInside(boolean drawInside)
	{
		mDrawInside = drawInside;
	}

	public boolean isDrawInsideEnabled()
	{
		return mDrawInside;
	}

	public void setXEntrySpace(float space)
	{
		mXEntrySpace = space;
	}

	public float getXEntrySpace()
	{
		return mXEntrySpace;
	}

	public void setYEntrySpace(float space)
	{
		mYEntrySpace = space;
	}

	public float getYEntrySpace()
	{
		return mYEntrySpace;
	}
}
