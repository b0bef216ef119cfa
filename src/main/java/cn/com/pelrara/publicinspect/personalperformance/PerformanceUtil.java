/*
 * Sets up a BarChart once with initChart and fills it for each result with showChart. The five
 * bars sit at x = 0 to 4 in the same order as LABELS, and the axis formatter maps each x back to
 * its label. The counts array and LABELS must therefore stay in the same order.
 */
package cn.com.pelrara.publicinspect.personalperformance;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人绩效柱状图：处置、及时处置、超期处置、返工、延期各一根柱.
 */
public class PerformanceUtil {
	private static final String[] LABELS = { "处置", "及时处置", "超期处置", "返工", "延期" };

	public static void initChart(BarChart chart) {
		chart.getDescription().setEnabled(false);
		chart.getLegend().setEnabled(false);
		chart.setNoDataText("没有数据展示");
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// Granularity 1 keeps axis labels on whole x values, so no label falls between two bars.
		xAxis.setGranularity(1f);
		xAxis.setDrawGridLines(false);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				int i = (int) value;
				// x values outside 0 to 4 get an empty label instead of an index exception.
				return i >= 0 && i < LABELS.length ? LABELS[i] : "";
			}
		});
		// A zero floor makes the bars rise from the axis even when every count is small, and
		// granularity 1 keeps the ticks on whole cases.
		chart.getAxisLeft().setAxisMinimum(0f);
		chart.getAxisLeft().setGranularity(1f);
		chart.getAxisRight().setEnabled(false);
	}

	public static void showChart(BarChart chart, PerformanceBO bo) {
		int[] counts = { bo.getActualDealCount(), bo.getTimelyDealCount(), bo.getOverdueDealCount(), bo.getBackCount(),
				bo.getDelayCount() };
		List<BarEntry> entries = new ArrayList<>();
		for (int i = 0; i < counts.length; i++)
			entries.add(new BarEntry(i, counts[i]));
		BarDataSet dataSet = new BarDataSet(entries, "绩效");
		// One colour per bar, applied in entry order.
		dataSet.setColors(Arrays.asList(Color.rgb(0, 146, 255), Color.rgb(0, 200, 100), Color.rgb(255, 80, 80),
				Color.rgb(255, 180, 0), Color.rgb(150, 100, 220)));
		BarData data = new BarData(dataSet);
		data.setBarWidth(0.6f);
		// Zero decimals, so a count of 3 prints as 3 and not as 3.0.
		data.setValueFormatter(new DefaultValueFormatter(0));
		data.setValueTextSize(10f);
		chart.setData(data);
		// Redraws the chart with the new data; without this call the chart can keep showing the
		// old bars.
		chart.invalidate();
	}
}
