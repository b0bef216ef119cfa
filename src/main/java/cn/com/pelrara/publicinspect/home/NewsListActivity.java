/*
 * Lists the news of one type, reading newsTypeID from the intent and using 0 when it is absent.
 * onCreate only finds the views, then hands the first batch to NewsListInitTask and later steps to
 * NewsListLoadEvents. Those helpers read and replace this activity's state through the static
 * accessors. newsAdapter is never created here, so it stays null until setNewsAdapter is called.
 * Row clicks come back to onClick, which reads the HomeNewsBO that NewsListAdapter stored on the
 * row and opens NewsDetailActivity.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.NewsListInitTask;
import cn.com.pelrara.publicinspect.NewsListLoadEvents;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;

/**
 * 新闻列表界面（extras：newsTypeID、title）：首页10条由NewsListInitTask载入，滚动到底部时由NewsListLoadEvents分步载入；
 * 点击一条打开新闻详情.
 */
public class NewsListActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "[NewsListActivity]";
	/**
	 * Created with the activity on the main thread, so work posted to it by the helpers runs on
	 * the UI thread.
	 */
	private final Handler handler = new Handler();
	private int newsTypeID;
	/** 已载入的新闻；载入失败时为null. */
	private ArrayList newsList = new ArrayList();
	private NewsListAdapter newsAdapter;
	private StepLoadListView stepLoadListView;
	private View loadingView;
	private TextView noticeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslistfragment);
		newsTypeID = getIntent().getIntExtra("newsTypeID", 0);
		buildTitle(getIntent().getStringExtra("title"), true, (ViewGroup) getWindow().getDecorView(),
				R.id.news_list_title, R.id.info_news_backButton);
		stepLoadListView = (StepLoadListView) findViewById(R.id.news_list_listview);
		loadingView = findViewById(R.id.news_list_data_overtimepross);
		noticeView = (TextView) findViewById(R.id.news_load_data_fail);
		stepLoadListView.setStepLoadEvents(new NewsListLoadEvents(this));
		// Started after setStepLoadEvents, so the views and events the task reaches through the
		// accessors already exist.
		new NewsListInitTask(this).execute();
	}

	/** 点击一条新闻：打开其详情. */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, NewsDetailActivity.class);
		// The tag key matches the one NewsListAdapter uses; a clicked view without that tag passes
		// a null news item.
		intent.putExtra("news", (HomeNewsBO) v.getTag(R.id.info_news_list_title));
		startActivity(intent);
	}

	public static int getNewsTypeID(NewsListActivity activity) {
		return activity.newsTypeID;
	}

	public static void setNewsList(NewsListActivity activity, ArrayList newsList) {
		activity.newsList = newsList;
	}

	public static ArrayList getNewsList(NewsListActivity activity) {
		return activity.newsList;
	}

	public static Handler getHandler(NewsListActivity activity) {
		return activity.handler;
	}

	public static StepLoadListView getStepLoadListView(NewsListActivity activity) {
		return activity.stepLoadListView;
	}

	public static void setNewsAdapter(NewsListActivity activity, NewsListAdapter adapter) {
		activity.newsAdapter = adapter;
	}

	public static NewsListAdapter getNewsAdapter(NewsListActivity activity) {
		return activity.newsAdapter;
	}

	public static View getLoadingView(NewsListActivity activity) {
		return activity.loadingView;
	}

	public static TextView getNoticeView(NewsListActivity activity) {
		return activity.noticeView;
	}

	public static String getTag(NewsListActivity activity) {
		return TAG;
	}
}
