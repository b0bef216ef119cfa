package cn.com.pelrara.publicinspect.leader;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Caches the views of activity_leader_board so they are looked up once.
 */
public class LeaderBoardActivity$ViewHolder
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

	/**
	 * convertView must be the inflated activity_leader_board layout. Any id missing from it leaves
	 * that field null.
	 */
	public LeaderBoardActivity$ViewHolder(View convertView)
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
