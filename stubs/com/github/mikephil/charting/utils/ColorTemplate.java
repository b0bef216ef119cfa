// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// ready-made colours for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate
{
	/**
	 * Five colours, but not the library's COLORFUL_COLORS values.
	 */
	public static final int[] COLORFUL_COLORS = {
		Color.rgb(230, 80, 60), Color.rgb(250, 170, 40), Color.rgb(90, 180, 70),
		Color.rgb(40, 140, 200), Color.rgb(150, 90, 190)
	};

	private ColorTemplate()
	{
	}

	public static int getHoloBlue()
	{
		return Color.rgb(51, 181, 229);
	}
}
