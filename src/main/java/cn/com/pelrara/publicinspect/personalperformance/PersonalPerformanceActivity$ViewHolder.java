package cn.com.pelrara.publicinspect.personalperformance;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.RoundImageView;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Holds the widgets of the performance layout, looked up once from the root view so callers need
 * no repeated findViewById.
 */
public class PersonalPerformanceActivity$ViewHolder {
    public View rootView;
    public Button performanceBack;
    public TextView performanceTitleLefttextview;
    public RoundImageView personalHead;
    public TextView tvUserName;
    public TextView tvCardId;
    public TextView tvUnitName;
    public RadioGroup rg;
    public TextView tvActualDealCount;
    public TextView tvTimelyDealCount;
    public TextView tvOverdueDealCount;
    public TextView tvBackCount;
    public TextView tvBackRate;
    public TextView tvDelayCount;
    public BarChart chart;

    /**
     * Each lookup is cast to the expected widget type. An id absent from the layout gives a null
     * field, and a wrong widget type throws ClassCastException here.
     */
    public PersonalPerformanceActivity$ViewHolder(View rootView) {
        this.rootView = rootView;
        this.performanceBack = (Button) rootView
                .findViewById(R.id.performance_back);
        this.performanceTitleLefttextview = (TextView) rootView
                .findViewById(R.id.performance_title_lefttextview);
        this.personalHead = (RoundImageView) rootView
                .findViewById(R.id.peronal_head);
        this.tvUserName = (TextView) rootView.findViewById(R.id.tv_user_name);
        this.tvCardId = (TextView) rootView.findViewById(R.id.tv_card_id);
        this.tvUnitName = (TextView) rootView.findViewById(R.id.tv_unit_name);
        this.rg = (RadioGroup) rootView.findViewById(R.id.rg);
        this.tvActualDealCount = (TextView) rootView
                .findViewById(R.id.tv_actual_deal_count);
        this.tvTimelyDealCount = (TextView) rootView
                .findViewById(R.id.tv_timely_deal_count);
        this.tvOverdueDealCount = (TextView) rootView
                .findViewById(R.id.tv_overdue_deal_count);
        this.tvBackCount = (TextView) rootView.findViewById(R.id.tv_back_count);
        this.tvBackRate = (TextView) rootView.findViewById(R.id.tv_back_rate);
        this.tvDelayCount = (TextView) rootView
                .findViewById(R.id.tv_delay_count);
        this.chart = (BarChart) rootView.findViewById(R.id.chart);
    }
}
