// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// the data sets of a chart and how their values are written on it.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>>
{
	protected final List<T> mDataSets;
	private IValueFormatter mValueFormatter = new DefaultValueFormatter(1);
	/** In dp. */
	private float mValueTextSize = 9f;
	private int mValueTextColor = Color.BLACK;

	public ChartData(List<T> dataSets)
	{
		mDataSets = dataSets;
	}

	public List<T> getDataSets()
	{
		return mDataSets;
	}

	/**
	 * Kept here and stored even when null, whereas the library passes it on to every data set and
	 * ignores null.
	 */
	public void setValueFormatter(IValueFormatter formatter)
	{
		mValueFormatter = formatter;
	}

	public IValueFormatter getValueFormatter()
	{
		return mValueFormatter;
	}

	public void setValueTextSize(float size)
	{
		mValueTextSize = size;
	}

	public float getValueTextSize()
	{
		return mValueTextSize;
	}

	public void setValueTextColor(int color)
	{
		mValueTextColor = color;
	}

	public int getValueTextColor()
	{
		return mValueTextColor;
	}

	public int getEntryCount()
	{
		int count = 0;
		for (T set : mDataSets)
			count += set.getValues().size();
		return count;
	}

	/** Least (which 0) or greatest (which 1) x (axis 0) or y (axis 1) of all entries; 0 without entries. */
	protected float bound(int axis, int which)
	{
		Float result = null;
		for (T set : mDataSets)
			for (Entry e : set.getValues())
			{
				float v = axis == 0 ? e.getX() : e.getY();
				if (result == null || (which == 0 ? v < result : v > result))
					result = v;
			}
		return result == null ? 0f : result;
	}

	/**
	 * Scanned anew on every call, unlike the library, which returns bounds cached by
	 * notifyDataChanged.
	 */
	public float getXMin()
	{
		return bound(0, 0);
	}

	public float getXMax()
	{
		return bound(0, 1);
	}

	public float getYMin()
	{
		return bound(1, 0);
	}

	public float getYMax()
	{
		return bound(1, 1);
	}
}
