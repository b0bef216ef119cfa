/*
 * Shows performance statistics for a chosen date range, either as bar and pie charts by unit or
 * region, or as a table of events or parts. Picking a mode or pressing query checks the dates,
 * shows a progress indicator and starts a LeaderBoardLoadRunnable on a new thread. The static
 * getters expose the handler, statType, progress indicator and views to that work. showStatistics
 * and showEmptyResult are static entry points that draw the outcome, choosing chart or table by
 * statType.
 */
package cn.com.pelrara.publicinspect.leader;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LeaderBoardHandler;
import cn.com.pelrara.publicinspect.LeaderBoardLoadRunnable;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.DateUtil;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.Date;
import java.util.List;

public class LeaderBoardActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	/**
	 * Bound to this activity and handed out by getHandler.
	 */
	private Handler handler = new LeaderBoardHandler(this);
	public LeaderBoardDAO leaderBoardDao = new LeaderBoardDAO();

	private ViewHolder viewHolder;
	private ProgressManager progressManager;

	private ViewGroup contentView;
	/**
	 * Current statistic kind, starting with unit assessment. The loader reads it through
	 * getStatType, and showStatistics reads it directly.
	 */
	private int statType = ChartHelper.TYPE_UNIT;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		contentView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.activity_leader_board, null, false);
		setContentView(contentView);
		viewHolder = new ViewHolder(contentView);
		init();
	}

	private void init()
	{
		// Both dates start as today, so the first query passes isParamValid.
		viewHolder.btnStartTime.setText(DateUtil.format(new Date(), DateUtil.FORMAT_YMD));
		viewHolder.btnEndTime.setText(DateUtil.format(new Date(), DateUtil.FORMAT_YMD));
		viewHolder.rg.setOnCheckedChangeListener(this);
		viewHolder.btnStartTime.setOnClickListener(this);
		viewHolder.btnEndTime.setOnClickListener(this);
		viewHolder.btnQuery.setOnClickListener(this);
		buildTitle("绩效考核", true, contentView, R.id.leader_board_title, R.id.leader_board_backButton);
		// Loads unit statistics once on opening, before any radio button is checked.
		queryStatistics();
	}

	private void queryStatistics()
	{
		if (isParamValid())
		{
			// Each valid query replaces progressManager, so getProgressManager returns the newest
			// indicator.
			progressManager = ProgressManager.makeProgress(this).show();
			viewHolder.tvNodata.setVisibility(View.GONE);
			// The load runs off the main thread; this method returns without waiting for it.
			Thread thread = new Thread(new LeaderBoardLoadRunnable(this));
			thread.start();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		/** 时间选择 */
		case R.id.btn_start_time:
		{
			LeaderBoardUtil.chooseDateTime(this, viewHolder.btnStartTime, false);
			break;
		}
		/** 时间选择 */
		case R.id.btn_end_time:
		{
			LeaderBoardUtil.chooseDateTime(this, viewHolder.btnEndTime, false);
			break;
		}
		/** 查询 */
		case R.id.btn_query:
		{
			queryStatistics();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, @IdRes int radioId)
	{
		switch (radioId)
		{
		/** 按照单位考核 */
		case R.id.rb_unit_assess:
		{
			// Each branch sets the layout mode and statType before calling queryStatistics, since
			// the loader started there reads statType.
			setChartMode(true);
			statType = ChartHelper.TYPE_UNIT;
			queryStatistics();
			break;
		}
		/** 按照地区考核 */
		case R.id.rb_district_assess:
		{
			setChartMode(true);
			statType = ChartHelper.TYPE_REGION;
			queryStatistics();
			break;
		}
		/** 按照事件通报 */
		case R.id.rb_event_rank:
		{
			setChartMode(false);
			// Table modes also rename the type column header.
			viewHolder.tvType.setText("事件");
			statType = ChartHelper.TYPE_EVENT;
			queryStatistics();
			break;
		}
		/** 按照部件排行 */
		case R.id.rb_part_rank:
		{
			setChartMode(false);
			viewHolder.tvType.setText("部件");
			statType = ChartHelper.TYPE_PART;
			queryStatistics();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 展示数据
	 *
	 * @param activity
	 * @param statBOList
	 */
	public static void showStatistics(final LeaderBoardActivity activity, List<StatBO> statBOList)
	{
		// Chart modes run both init methods again each time, since the bar chart's label formatter
		// is built from the list and type passed in.
		if (activity.statType == ChartHelper.TYPE_UNIT || activity.statType == ChartHelper.TYPE_REGION)
		{
			// 展示多图表页面
			ChartHelper.initBarChart(activity.viewHolder.barChart, statBOList, activity.statType);
			ChartHelper.initPieChart(activity.viewHolder.pieChart);
			ChartHelper.showBarChart(activity.viewHolder.barChart, statBOList);
			ChartHelper.showPieChart(activity.viewHolder.pieChart, statBOList, activity.statType);
		}
		else
		{
			// 展示表格数据页面
			StatAdapter adapter = new StatAdapter(activity, statBOList);
			activity.viewHolder.lvStatistics.setAdapter(adapter);
			activity.viewHolder.hsvForm.fullScroll(View.FOCUS_DOWN);
		}
	}

	/**
	 * 展示空数据result
	 * @param activity
	 */
	public static void showEmptyResult(final LeaderBoardActivity activity)
	{
		Toast.makeText(activity, "查询结果为空", Toast.LENGTH_SHORT).show();
		// The hint stays visible until the next valid query hides it.
		activity.viewHolder.tvNodata.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置多图表展示模式
	 * @param isChartMode
	 */
	private void setChartMode(boolean isChartMode)
	{
		if (isChartMode)
		{
			viewHolder.llExpression.setVisibility(View.VISIBLE);
			viewHolder.llChart.setVisibility(View.VISIBLE);
			viewHolder.hsvForm.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.llExpression.setVisibility(View.GONE);
			viewHolder.llChart.setVisibility(View.GONE);
			viewHolder.hsvForm.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 检查参数是否有效
	 *
	 * @return
	 */
	private boolean isParamValid()
	{
		String start = viewHolder.btnStartTime.getText().toString();
		String end = viewHolder.btnEndTime.getText().toString();
		// Equal dates are allowed; the check compares the parsed dates in milliseconds.
		boolean isValid = DateUtil.parse(start, DateUtil.FORMAT_YMD).getTime() <= DateUtil.parse(end, DateUtil.FORMAT_YMD).getTime();
		if (!isValid)
		{
			Toast.makeText(this, "开始时间不得大于截止时间,请重新选择时间！", Toast.LENGTH_SHORT)
					.show();
		}
		return isValid;
	}
	

	/**
	 * 返回"绩效考核"的Handler
	 */
	public static Handler getHandler(LeaderBoardActivity activity) 
	{
		return activity.handler;
	}

	/**
	 * 返回"绩效考核"的ProgressManager
	 */
	public static ProgressManager getProgressManager(LeaderBoardActivity activity) 
	{
		return activity.progressManager;
	}

	/**
	 * 返回"绩效考核"的统计类型，0为单位考核,1为地区考核，2为事件通报，3为部件排行
	 */
	public static int getStatType(LeaderBoardActivity activity) 
	{
		return activity.statType;
	}

	/**
	 * 绩效考核页面的页面控件容器
	 */
	public static ViewHolder getViewHolder(LeaderBoardActivity activity) 
	{
		
		return activity.viewHolder;
	}

	/**
	 * Holds the screen's views, looked up once from the inflated root, so static helpers and other
	 * classes can reach them through getViewHolder.
	 */
	public static class ViewHolder
	{
		public View rootView;
		public Button leaderBoardBackButton;
		public TextView leaderBoardTitle;
		public RadioGroup rg;
		public RadioButton rbUnitAssess;
		public RadioButton rbDistrictAssess;
		public RadioButton rbEventRank;
		public RadioButton rbPartRank;
		public Button btnStartTime;
		public Button btnEndTime;
		public Button btnQuery;
		// 指标说明
		public LinearLayout llExpression;
		// 统计数据可视化
		public LinearLayout llChart;
		public BarChart barChart;
		public PieChart pieChart;
		// 无数据提示
		public TextView tvNodata;
		// 统计数据
		public HorizontalScrollView hsvForm;
		public TextView tvType;
		public ListView lvStatistics;

		public ViewHolder(View convertView)
		{
			super();
			this.rootView = convertView;
			this.leaderBoardBackButton = (Button) convertView.findViewById(R.id.leader_board_backButton);
			this.leaderBoardTitle = (TextView) convertView.findViewById(R.id.leader_board_title);
			this.rbUnitAssess = (RadioButton) convertView.findViewById(R.id.rb_unit_assess);
			this.rbDistrictAssess = (RadioButton) convertView.findViewById(R.id.rb_district_assess);
			this.rbEventRank = (RadioButton) convertView.findViewById(R.id.rb_event_rank);
			this.rbPartRank = (RadioButton) convertView.findViewById(R.id.rb_part_rank);
			this.rg = (RadioGroup) convertView.findViewById(R.id.rg);
			this.btnStartTime = (Button) convertView.findViewById(R.id.btn_start_time);
			this.btnEndTime = (Button) convertView.findViewById(R.id.btn_end_time);

			this.llExpression = (LinearLayout) convertView.findViewById(R.id.ll_expression);
			this.llChart = (LinearLayout) convertView.findViewById(R.id.ll_chart);
			this.barChart = (BarChart) convertView.findViewById(R.id.bar_chart);
			this.pieChart = (PieChart) convertView.findViewById(R.id.pie_chart);
			this.hsvForm = (HorizontalScrollView) convertView.findViewById(R.id.hsv_form);
			this.tvNodata = (TextView) convertView.findViewById(R.id.tv_nodata);
			this.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			this.lvStatistics = (ListView) convertView.findViewById(R.id.lv_statistics);

			this.btnQuery = (Button) convertView.findViewById(R.id.btn_query);
		}
	}
}
