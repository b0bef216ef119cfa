/*
 * Staff home screen built on HomeActivity. It overrides the hooks that HomeActivity calls to
 * choose the layout, the state and city-change receivers, the banner loading task, the grid setup
 * and whether case tabs show. The static helpers take the activity as an argument and pass
 * HomeActivity's banner views, banner task and grid adapter to the receiver and task classes this
 * screen creates.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.BroadcastReceiver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import cn.com.pelrara.publicinspect.CityChangeResetReceiver;
import cn.com.pelrara.publicinspect.HomeActivityStateReceiver;
import cn.com.pelrara.publicinspect.HomeNewsLoadTask2;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.Model.BannerImageSource;

import java.util.List;

/**
 * 工作人员主界面：处置平台（type 2）与领导看板（type 3），由RouteHomeCallback按人员类型打开.
 * 标题栏与工作人员的功能宫格是HomeFragment（布局home_activity2），下面是新闻轮播、快捷入口与案件页签（今日/在办/办结）；
 * 服务、升级与安装包广播同主界面，状态广播、城市切换、新闻载入与“我要上报”用它自己的.
 */
public class HomeActivity2 extends HomeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler gets this activity through its public field, not a constructor, so the field
		// must be set before the click can fire.
		HomeActivity2$9 reportClick = new HomeActivity2$9();
		reportClick.homeActivity = this;
		findViewById(R.id.home_report_ll).setOnClickListener(reportClick);
	}

	@Override
	int contentLayout() {
		return R.layout.home_activity2;
	}

	/**
	 * Each call makes a new receiver bound to this activity.
	 */
	@Override
	BroadcastReceiver createStateReceiver() {
		return new HomeActivityStateReceiver(this);
	}

	@Override
	BroadcastReceiver createCityChangeReceiver() {
		return new CityChangeResetReceiver(this);
	}

	/**
	 * Each call makes a new HomeNewsLoadTask2 bound to this activity.
	 */
	@Override
	AsyncTask newBannerTask() {
		return new HomeNewsLoadTask2(this);
	}

	/** 功能宫格在HomeFragment里. */
	@Override
	void initGrid() {
	}

	/**
	 * Always true, so this screen always shows the case tabs.
	 */
	@Override
	boolean showCaseTabs() {
		return true;
	}

	public static List<BannerImageSource> getBannerImageSources(HomeActivity2 activity) {
		return getBannerImages(activity);
	}

	public static View getNewsProgressView(HomeActivity2 activity) {
		return getProgressBar(activity);
	}

	/** 轮播上的“新闻加载中”，载入结束后隐藏. */
	public static View getNewsPlaceholderView(HomeActivity2 activity) {
		return getNewsLoadFailText(activity);
	}

	public static AsyncTask getNewsLoadTask(HomeActivity2 activity) {
		return getBannerTask(activity);
	}

	public static void buildBannerView(HomeActivity2 activity) {
		callBindBannerImages(activity);
	}

	/** 城市切换后按新城市重新载入新闻轮播. */
	public static void resetBanner(HomeActivity2 activity) {
		// Unlike the other helpers, this calls the activity's loadBanner directly instead of going
		// through a static accessor of HomeActivity.
		activity.loadBanner();
	}

	/** 资源初始化失败：关闭工作人员主界面. */
	public static void handleInitialFailure(HomeActivity2 activity) {
		closeActivity(activity);
	}

	public static XGridViewAdapter getGridViewAdapter(HomeActivity2 activity) {
		// Call only after HomeFragment's view has been created. Before that, the lookup by
		// home_fragment gives null, or the fragment's gridAdapter is still unset.
		return HomeFragment.getGridAdapter((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment));
	}
}
