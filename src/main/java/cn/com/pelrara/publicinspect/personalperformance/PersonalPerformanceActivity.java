/*
 * Shows the signed-in person's avatar, name and card ID, and loads their performance figures for a
 * chosen period. onCreate inflates the layout, fills the profile header from
 * InfoPersonalDAO.queryCurinfoPersonal and starts the first load. loadPerformance shows the
 * progress indicator and runs a PerformanceLoadRunnable, built with this activity, on a new
 * thread. Picking a radio button stores a range code in timeRange and reloads. The public static
 * methods hand timeRange, the handler, the progress manager and the view holder to code outside
 * the class, and showPerformance writes a PerformanceBO into the count views and the bar chart.
 */
package cn.com.pelrara.publicinspect.personalperformance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.PerformanceHandler;
import cn.com.pelrara.publicinspect.PerformanceLoadRunnable;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.leader.ProgressManager;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.widget.RoundImageView;

import com.github.mikephil.charting.charts.BarChart;

import java.io.File;

public class PersonalPerformanceActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * 界面视图holder
     */
    private ViewHolder viewHolder;

    /**
     * 进度处理器
     */
    private ProgressManager progressManager;

    /**
     * 个人信息
     */
    private InfoPersonalBO personalInfo;

    /**
     * 头像文件的完整路径
     */
    private String headImagePath;

    /**
     * 消息处理器
     */
    private Handler handler = new PerformanceHandler(this);

    /**
     * 业务逻辑处理对象
     */
    public PerformanceDAO performanceDao = new PerformanceDAO();

    public String reportTitle = "";

    /**
     * 时间范围条件：4当天，5本周，6本月
     */
    private int timeRange = 4;// 默认为当天

    /**
     * Root of the inflated layout, kept so the view holder and buildTitle look up their views
     * inside it.
     */
    private ViewGroup contentView;

    /**
     * 构造函数
     */
    public PersonalPerformanceActivity() {

    }

    /**
     * Order matters here: the view holder must exist before the header is filled, and the listener
     * and title are set before the first load starts with the default range 4.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(PersonalPerformanceActivity.this);
        contentView = (ViewGroup) inflater.inflate(R.layout.activity_personal_performance, null,
                false);

        setContentView(contentView);
        viewHolder = new ViewHolder(contentView);
        progressManager = ProgressManager.makeProgress(PersonalPerformanceActivity.this);

        personalInfo = InfoPersonalDAO.queryCurinfoPersonal();
        // The cached avatar is keyed by phone number: a phone of 12345 gives
        // Directory.CACHE_HEADIMAGE followed by 12345.jpg.
        headImagePath = Directory.CACHE_HEADIMAGE + personalInfo.getTelPhone() + ".jpg";
        File file = new File(headImagePath);
        // With no cached file, the image is fetched from personalInfo.getHttpUrl() into
        // headImagePath, with a loading placeholder and the default avatar as fallback, but only
        // when a head image path is recorded.
        if (!file.exists()) {

            if ((personalInfo.getHeadImgPath() != null)
                    && (!personalInfo.getHeadImgPath().equals(""))) {
                ImageLoader.getInstance().load(viewHolder.personalHead,
                        R.drawable.pic_loading_mini, personalInfo.getHttpUrl(),
                        headImagePath, R.drawable.v2_me_touxiang);
            } else {
                // There is no remote avatar, so the bitmap is cleared and the default avatar set
                // as the background shows instead.
                viewHolder.personalHead.setImageBitmap(null);
                viewHolder.personalHead.setBackgroundResource(R.drawable.v2_me_touxiang);
            }
        } else {
            // The cached file exists, so it is decoded on the main thread and shown, and the
            // background is removed so the default avatar does not show behind it.
            Bitmap bm = BitmapFactory.decodeFile(headImagePath);
            viewHolder.personalHead.setImageBitmap(bm);
            viewHolder.personalHead.setBackgroundDrawable(null);
        }

        // TextUtils.isEmpty covers both null and the empty string, so either one shows as blank
        // text.
        viewHolder.tvUserName.setText((TextUtils.isEmpty(personalInfo.getName()) ? ""
                : personalInfo.getName()));
        viewHolder.tvCardId.setText((TextUtils.isEmpty(personalInfo.getCardId()) ? "" : personalInfo
                .getCardId()));

        // The listener is registered before the first load, so each later radio change triggers
        // its own reload.
        viewHolder.rg.setOnCheckedChangeListener(this);
        buildTitle("绩效考评", true, contentView, R.id.performance_title_lefttextview,
                R.id.performance_back);
        loadPerformance();
    }

    /**
     * 加载绩效信息
     */
    private void loadPerformance() {
        // Progress is shown on the calling thread before the worker starts, and each call starts a
        // separate thread.
        progressManager.show();
        new Thread(new PerformanceLoadRunnable(this)).start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Checking rb_curweek, for example, sets timeRange to 5 and reloads; ids not listed leave
        // the range and the views untouched.
        switch (checkedId) {
            case R.id.rb_curday:
                timeRange = 4;
                loadPerformance();
                break;
            case R.id.rb_curweek:
                timeRange = 5;
                loadPerformance();
                break;
            case R.id.rb_curmonth:
                timeRange = 6;
                loadPerformance();
                break;
        }
    }

    /**
     * Static accessor that lets code outside the class read the current range code (4, 5 or 6) of
     * a given activity.
     */
    public static int getTimeRange(PersonalPerformanceActivity activity) {
        return activity.timeRange;
    }

    /**
     * Updates views directly, so it must run on the main thread; initChart resets the chart before
     * showChart draws the new figures.
     */
    public static void showPerformance(PersonalPerformanceActivity activity, PerformanceBO performanceBO) {
        // Concatenating with the empty string turns each count into its text form before setText.
        activity.viewHolder.tvActualDealCount.setText("" + performanceBO.getActualDealCount());
        activity.viewHolder.tvTimelyDealCount.setText("" + performanceBO.getTimelyDealCount());
        activity.viewHolder.tvOverdueDealCount.setText("" + performanceBO.getOverdueDealCount());
        activity.viewHolder.tvBackCount.setText("" + performanceBO.getBackCount());
        // Back rate and unit name go to setText as returned, with no conversion.
        activity.viewHolder.tvBackRate.setText(performanceBO.getBackRate());
        activity.viewHolder.tvDelayCount.setText("" + performanceBO.getDelayCount());
        activity.viewHolder.tvUnitName.setText(performanceBO.getUnitName());

        PerformanceUtil.initChart(activity.viewHolder.chart);
        PerformanceUtil.showChart(activity.viewHolder.chart, performanceBO);
    }

    /**
     * The handler, progress manager and view holder are private; these static getters are how the
     * shown code exposes them outside the class.
     */
    public static Handler getHandler(PersonalPerformanceActivity activity) {
        return activity.handler;
    }

    public static ProgressManager getProgressManager(PersonalPerformanceActivity activity) {
        return activity.progressManager;
    }

    public static ViewHolder getViewHolder(PersonalPerformanceActivity activity) {
        return activity.viewHolder;
    }

    /**
     * Only shows a short toast saying the query result is empty; it neither hides the progress
     * indicator nor clears the views.
     */
    public static void showEmptyResultToast(PersonalPerformanceActivity activity) {
        Toast.makeText(activity, "查询结果为空", Toast.LENGTH_SHORT).show();
    }

    /**
     * Finds every view of activity_personal_performance once from the root and keeps it in a
     * public field, so other methods avoid repeated findViewById calls.
     */
    public static class ViewHolder {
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

        public ViewHolder(View rootView) {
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
}
