// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// the settings of one chart axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase
{
	private IAxisValueFormatter mFormatter;
	private float mGranularity = 1f;
	private boolean mCenterAxisLabels;
	private boolean mDrawGridLines = true;
	private float mAxisMinimum;
	private float mAxisMaximum;
	private boolean mCustomMin;
	private boolean mCustomMax;

	public void setValueFormatter(IAxisValueFormatter formatter)
	{
		mFormatter = formatter;
	}

	/** Null if none was set. */
	public IAxisValueFormatter getValueFormatter()
	{
		// Unlike the library, which makes a default formatter rather than give null.
		return mFormatter;
	}

	/** The least step between two labels. */
	public void setGranularity(float granularity)
	{
		mGranularity = granularity;
	}

	public float getGranularity()
	{
		return mGranularity;
	}

	/** True: each label sits in the middle of its step instead of at its start. */
	public void setCenterAxisLabels(boolean center)
	{
		mCenterAxisLabels = center;
	}

	public boolean isCenterAxisLabelsEnabled()
	{
		return mCenterAxisLabels;
	}

	public void setDrawGridLines(boolean enabled)
	{
		mDrawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled()
	{
		return mDrawGridLines;
	}

	public void setAxisMinimum(float min)
	{
		mAxisMinimum = min;
		mCustomMin = true;
	}

	public void setAxisMaximum(float max)
	{
		mAxisMaximum = max;
		mCustomMax = true;
	}

	public float getAxisMinimum()
	{
		return mAxisMinimum;
	}

	public float getAxisMaximum()
	{
		return mAxisMaximum;
	}

	/** False while the chart takes the bound from its data. */
	public boolean isAxisMinCustom()
	{
		return mCustomMin;
	}

	public boolean isAxisMaxCustom()
	{
		return mCustomMax;
	}
}
