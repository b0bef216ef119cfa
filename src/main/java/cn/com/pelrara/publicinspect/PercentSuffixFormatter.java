/*
 * Chart formatter for both data entries and axis labels. It prints each value with the inherited
 * number format followed by " %", and prints nothing for any value above 100.
 */
package cn.com.pelrara.publicinspect;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class PercentSuffixFormatter extends PercentFormatter {

	private PercentSuffixFormatter() {
	}

	public PercentSuffixFormatter(byte marker) {
		this();
	}

	@Override
	public final String getFormattedValue(float value, Entry entry, int dataSetIndex,
			ViewPortHandler viewPortHandler) {
		// For example, 42.5 prints as the formatted number plus " %", 100 still prints, and 100.1
		// gives an empty string.
		if (value > 100) {
			return "";
		}
		return mFormat.format(value) + " %";
	}

	@Override
	public final String getFormattedValue(float value, AxisBase axis) {
		if (value > 100) {
			return "";
		}
		return mFormat.format(value) + " %";
	}
}
