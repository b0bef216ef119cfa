// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// a labelled list of entries with its colours (reused in turn when there are more entries).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry>
{
	protected final List<T> mValues;
	protected final String mLabel;
	protected List<Integer> mColors = new ArrayList<Integer>();

	public DataSet(List<T> values, String label)
	{
		mValues = values == null ? new ArrayList<T>() : values;
		mLabel = label;
		mColors.add(Color.rgb(140, 234, 255));
	}

	public List<T> getValues()
	{
		return mValues;
	}

	public String getLabel()
	{
		return mLabel;
	}

	public void setColor(int color)
	{
		mColors = new ArrayList<Integer>();
		mColors.add(color);
	}

	public void setColors(List<Integer> colors)
	{
		mColors = colors;
	}

	public int getColor(int index)
	{
		return mColors.get(index % mColors.size());
	}
}
