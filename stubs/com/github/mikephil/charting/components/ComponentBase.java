// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// settings shared by the description, legend and axes of the plain chart views.
package com.github.mikephil.charting.components;

public abstract class ComponentBase
{
	protected boolean mEnabled = true;
	protected float mXOffset = 5f;
	protected float mYOffset = 5f;
	/** In dp. */
	protected float mTextSize = 10f;

	public void setEnabled(boolean enabled)
	{
		mEnabled = enabled;
	}

	public boolean isEnabled()
	{
		return mEnabled;
	}

	public void setYOffset(float yOffset)
	{
		mYOffset = yOffset;
	}

	public float getYOffset()
	{
		return mYOffset;
	}

	public float getXOffset()
	{
		return mXOffset;
	}

	public void setTextSize(float size)
	{
		// Unlike the library, the size is not clamped to 6–24 and is kept in dp, not pixels.
		mTextSize = size;
	}

	public float getTextSize()
	{
		return mTextSize;
	}
}
