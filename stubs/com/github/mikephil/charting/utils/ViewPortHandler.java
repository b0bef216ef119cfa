// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// handed to value formatters; the plain chart views keep nothing in it.
package com.github.mikephil.charting.utils;

/**
 * Empty, unlike the library's, which holds the chart area and touch matrix.
 */
public class ViewPortHandler
{
}
