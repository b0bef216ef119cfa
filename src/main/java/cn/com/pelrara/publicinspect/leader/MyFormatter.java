/*
 * Labels bar-chart x-axis positions with the matching row's unit name or region name.
 */
package cn.com.pelrara.publicinspect.leader;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 柱状图x轴：第 (int) value 组的单位名（statType 0）或地区名；组外为空.
 */
public class MyFormatter implements IAxisValueFormatter {
	private final List<StatBO> statBOList;
	private final int statType;

	public MyFormatter(List<StatBO> statBOList, int statType) {
		this.statBOList = statBOList;
		this.statType = statType;
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		// The cast truncates toward zero: 2.7 labels row 2, -0.5 becomes 0 and is labelled, and
		// -1.0 gives an empty label.
		int i = (int) value;
		if (i < 0 || i >= statBOList.size())
			return "";
		StatBO bo = statBOList.get(i);
		// Every statType other than 0, including 2 and 3, uses the region name.
		return statType == 0 ? bo.getUnitName() : bo.getRegionName();
	}
}
