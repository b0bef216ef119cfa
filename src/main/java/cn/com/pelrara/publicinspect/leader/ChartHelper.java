/*
 * Configures and fills the performance board's charts from a list of StatBO rows. initBarChart and
 * initPieChart set styling, axes and legends, and must run before the matching show method, which
 * builds the data sets and attaches them. Each row yields three grouped bars, one per rate, plus
 * one pie slice sized by its count of cases to handle. The static rate helpers compute percentages
 * truncated to one decimal.
 */
package cn.com.pelrara.publicinspect.leader;

import android.graphics.Color;

import cn.com.pelrara.publicinspect.PercentSuffixFormatter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class ChartHelper
{
	/**
	 * Statistic kinds shared with LeaderBoardActivity, which charts the first two and shows the
	 * others as tables.
	 */
	public static final int TYPE_UNIT = 0;
	public static final int TYPE_REGION = 1;
	public static final int TYPE_EVENT = 2;
	public static final int TYPE_PART = 3;

	/**
	 * 初始化柱状图
	 *
	 * @param barChart
	 * @param statBOList
	 * @param statType
	 */
	public static void initBarChart(BarChart barChart, List<StatBO> statBOList, int statType)
	{
		barChart.getDescription().setEnabled(false);
		barChart.setPinchZoom(false);
		barChart.setNoDataText("没有数据展示");

		Legend legend = barChart.getLegend();
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
		legend.setOrientation(Legend.LegendOrientation.VERTICAL);
		legend.setDrawInside(false);
		legend.setYEntrySpace(0f);
		legend.setTextSize(10);

		// x轴的设值
		XAxis xAxis = barChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// Labels are built from the list and the stat type, so this must run again whenever the
		// list changes.
		xAxis.setValueFormatter(new MyFormatter(statBOList, statType));
		// Granularity 1 keeps one label per group, and centring puts each label under the middle
		// of its group.
		xAxis.setGranularity(1f);
		xAxis.setCenterAxisLabels(true);
		xAxis.setDrawGridLines(false);

		// y轴的设值
		YAxis axisLeft = barChart.getAxisLeft();
		axisLeft.setValueFormatter(new PercentSuffixFormatter((byte) 0));
		axisLeft.setDrawGridLines(false);
		axisLeft.setSpaceTop(35f);
		// The left axis is fixed at 0 to 115 whatever the data, with labels formatted by
		// PercentSuffixFormatter.
		axisLeft.setAxisMinimum(0f);
		axisLeft.setAxisMaximum(115);

		YAxis axisRight = barChart.getAxisRight();
		axisRight.setEnabled(false);
	}

	/**
	 * 展示柱状图 (有三根柱进行分组)
	 *
	 * @param barChart
	 * @param statBOList
	 */
	public static void showBarChart(BarChart barChart, List<StatBO> statBOList)
	{
		List<BarDataSet> dataSets = getChartData(statBOList);
		// 设置每根柱的宽度
		float barWidth = 0.96f / dataSets.size() - 0f;
		int barCount = statBOList.size();
		// 组间距离为0.04, 柱间距离为0
		BarData barData = new BarData(dataSets.get(0), dataSets.get(1),
		                              dataSets.get(2));// 一组3根柱
		// Bar values show one decimal place.
		barData.setValueFormatter(new DefaultValueFormatter(1));
		barChart.setData(barData);
		barData.setValueTextSize(9f);

		barChart.getBarData().setBarWidth(barWidth);// 柱宽
		// 设置x轴的刻度数为barCount的时候，能显示所有的柱
		barChart.getXAxis().setAxisMinimum(0);
		// With bar width 0.32, bar space 0 and group space 0.04, a group is 3 * 0.32 + 0.04 = 1.0
		// wide. The axis therefore ends at barCount, and each group fills one unit.
		barChart.getXAxis().setAxisMaximum(0 + barChart.getBarData().getGroupWidth(0.04f, 0f) * barCount);
		// Starting at x = 0 with the same spacing, this spreads the three bars that share one x
		// value across their group.
		barChart.groupBars(0f, 0.04f, 0f);

		// The minimum horizontal scale is barCount / 3, e.g. 4 for 12 groups, so the chart cannot
		// zoom out past about three groups in view.
		barChart.setScaleMinima(barCount * 3f / 9, 1f);

		barChart.zoom(-10f, 0f, 0f, 0f);

		// 刷新视图
		barChart.invalidate();
	}

	/**
	 * 返回BarDataSet
	 *
	 * @param statBOList
	 * @return
	 */
	public static List<BarDataSet> getChartData(List<StatBO> statBOList)
	{
		List<BarDataSet> dataSets = new ArrayList<>();
		// 一个BarDataSet就是一组数，我们这里是3组数据
		List<BarEntry> dealRateList = new ArrayList<>();
		List<BarEntry> timelyDealRateList = new ArrayList<>();
		List<BarEntry> backRateList = new ArrayList<>();

		for (int i = 0; i < statBOList.size(); i++)
		{
			StatBO statBO = statBOList.get(i);
			// Every set uses the row index as x, so a row's three entries share an x value until
			// groupBars spreads them.
			dealRateList.add(new BarEntry(i, statBO.getDealRate()));
			timelyDealRateList.add(new BarEntry(i, statBO.getTimelyDealRate()));
			backRateList.add(new BarEntry(i, statBO.getBackRate()));
		}

		BarDataSet dealRate = new BarDataSet(dealRateList, "处置率");
		dealRate.setColor(Color.rgb(0, 146, 255));
		BarDataSet timelyDealRate = new BarDataSet(timelyDealRateList, "及时处置率");
		timelyDealRate.setColor(Color.rgb(0, 255, 126));
		BarDataSet backRate = new BarDataSet(backRateList, "返工率");
		backRate.setColor(Color.rgb(255, 255, 0));

		dataSets.add(dealRate);
		dataSets.add(timelyDealRate);
		dataSets.add(backRate);

		return dataSets;
	}

	/**
	 * 返回处置率((实际处置数/应处置数)*100)
	 *
	 * @param statBO
	 * @return
	 */
	public static float getDealRate(StatBO statBO)
	{
		// Truncates to one decimal. Seven handled of nine gives 0.7777 * 1000 = 777.7, cast to
		// 777, then divided by 10 gives 77.7.
		return (int) ((float) statBO.getActualDealCount() / statBO.getShouldDealCount() * 1000) / 10.0f;
	}

	/**
	 * 返回及时处置率((及时处置数/应处置数)*100)
	 *
	 * @param statBO
	 * @return
	 */
	public static float getTimelyDealRate(StatBO statBO)
	{
		return (int) ((float) statBO.getTimelyDealCount() / statBO.getShouldDealCount() * 1000) / 10.0f;
	}

	/**
	 * 返回返工率
	 *
	 * @param statBO
	 * @return
	 */
	public static float getBackRate(StatBO statBO)
	{
		// Same truncation, but divided by the handled count rather than the count to handle.
		return (int) ((float) statBO.getBackCount() / statBO.getActualDealCount() * 1000) / 10.0f;
	}

	/**
	 * 初始化饼状图
	 *
	 * @param pieChart
	 */
	public static void initPieChart(PieChart pieChart)
	{
		Legend legend = pieChart.getLegend();
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		legend.setDrawInside(false);
		legend.setXEntrySpace(7f);
		legend.setYOffset(20f);

		pieChart.setNoDataText("没有数据展示");

		pieChart.setDragDecelerationFrictionCoef(0.95f);

		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleColor(Color.WHITE);
		pieChart.setTransparentCircleColor(Color.WHITE);
		pieChart.setTransparentCircleAlpha(110);

		pieChart.setHoleRadius(58f);
		pieChart.setTransparentCircleRadius(61f);

		pieChart.setDrawCenterText(true);

		pieChart.setCenterText("应处置案卷总数");
		pieChart.setCenterTextSize(16);

		pieChart.setRotationAngle(0);
		pieChart.setRotationEnabled(true);
		pieChart.setHighlightPerTapEnabled(true);

		pieChart.getDescription().setEnabled(false);

		pieChart.setEntryLabelColor(Color.WHITE);
		pieChart.setEntryLabelTextSize(8f);
	}

	/**
	 * 展示饼状图
	 *
	 * @param pieChart
	 * @param statBOList
	 * @param statType
	 */
	public static void showPieChart(PieChart pieChart, List<StatBO> statBOList, int statType)
	{
		// statType=0时按单位名称, 否则按区域名称
		// 加数据源
		ArrayList<PieEntry> entries = new ArrayList<>();
		for (int i = 0; i < statBOList.size(); i++)
		{
			StatBO statBO = statBOList.get(i);
			PieEntry pieEntry;
			if (statType == TYPE_UNIT)
			{
				// Slices are sized by the count to handle. TYPE_UNIT labels them by unit name, and
				// every other type by region name.
				pieEntry = new PieEntry(statBO.getShouldDealCount(), statBO.getUnitName());
			}
			else
			{
				pieEntry = new PieEntry(statBO.getShouldDealCount(), statBO.getRegionName());
			}
			entries.add(pieEntry);
		}

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(2f);

		// 为DataSet中添加颜色
		ArrayList<Integer> colors = new ArrayList<>();

		// The colorful template plus holo blue forms the slice colour list.
		for (int c : ColorTemplate.COLORFUL_COLORS)
		{
			colors.add(c);
		}

		colors.add(ColorTemplate.getHoloBlue());

		dataSet.setColors(colors);

		// 实例化一个PieData
		PieData data = new PieData(dataSet);
		// Slice values show as whole numbers.
		data.setValueFormatter(new DefaultValueFormatter(0));
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		pieChart.setData(data);

		pieChart.invalidate();
	}
}
