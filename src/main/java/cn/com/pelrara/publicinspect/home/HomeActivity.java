/*
 * Runs the home screen. onCreate binds the locate, update and basic-data services, registers
 * broadcast receivers, and wires up the banner, the shortcut entries and the message button;
 * initHomeViews then builds the function grid and, depending on SysConfig.getHomeBottomStyle(),
 * case tabs, work-status and survey tabs, or no tabs. The static accessors at the end take the
 * activity as a parameter and hand its private views, lists and banner task to code outside the
 * class. onResume reshapes the grid whenever the stored person type differs from personType.
 * viewMode switches between the normal header (0) and a collapsed header (1): onScrollReachedMax
 * enters the collapsed header and the back button leaves it. onDestroy undoes the bindings and
 * registrations made in onCreate, and finish stops the IM and polling services started there.
 */
package cn.com.pelrara.publicinspect.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BasicDataService;
import cn.com.pelrara.publicinspect.BasicDataServiceConnection;
import cn.com.pelrara.publicinspect.CityChangeReceiver;
import cn.com.pelrara.publicinspect.ExpandTouchAreaRunnable;
import cn.com.pelrara.publicinspect.HomeActivityReceiver;
import cn.com.pelrara.publicinspect.HomeNewsLoadTask;
import cn.com.pelrara.publicinspect.HomeUpdateServiceConnection;
import cn.com.pelrara.publicinspect.LocateServiceConnection;
import cn.com.pelrara.publicinspect.LoginCheckCallback;
import cn.com.pelrara.publicinspect.PackageChangeReceiver;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.ScrollStateListener;
import cn.com.pelrara.publicinspect.InitialScrollableRunnable;
import cn.com.pelrara.publicinspect.HomeFragmentPageListener;
import cn.com.pelrara.publicinspect.HomePagerPageListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.Adapter.MyFragmentPagerAdapter;
import cn.com.pelrara.publicinspect.home.Model.BannerImageSource;
import cn.com.pelrara.publicinspect.home.fragment.HomeCaseFragment;
import cn.com.pelrara.publicinspect.home.fragment.HomeSurvyFragment;
import cn.com.pelrara.publicinspect.home.fragment.HomeWorkStatusFragment;
import cn.com.pelrara.publicinspect.home.fragment.ScrollAbleFragment;
import cn.com.pelrara.publicinspect.im.IMPushService;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingUtils;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.StringUtils;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.XGridView;

import com.astuetz.PagerSlidingTabStrip;
import com.blankj.utilcode.utils.EmptyUtils;
import com.scrollablelayout.ScrollableLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面activity
 */
@SuppressLint({"NewApi", "ResourceAsColor"})
public class HomeActivity extends FragmentActivity {

	/** IM服务是否已经启动. */
	private static boolean imInitialized = false;

	/** 广播action登录成功. */
	public static String LOGIN_SUCCESS = "did_login_success";
	/** 上次按返回是否已经退出. */
	public static boolean isExit = false;
	public BasicDataService basicDataService;
	/** 基础数据Service的服务连接. */
	private ServiceConnection basicDataConnection = new BasicDataServiceConnection(
			this);


	/** 当前Activity的广播监听. */
	private BroadcastReceiver mainReceiver;
	/** 监听类型定位的Service的服务连接. */
	private ServiceConnection locateConnection = new LocateServiceConnection(
			this);
	/** 定位服务功能Service. */
	public static LocateService locateService;

	/** 升级服务connection. */
	private ServiceConnection updateConnection = new HomeUpdateServiceConnection(
			this);
	/** 更新Service. */
	public static UpdateService updateService;

	/** 包变更的广播监听BroadcastReceiver. */
	private BroadcastReceiver packageReceiver;

	// Root scrollable container, looked up in initTabFragments and again in showTabs. Its flag3 is
	// set true when the header collapses or when there are no tabs, and false when the back button
	// restores the header.
	private ScrollableLayout scrollLayout ;

	private PagerSlidingTabStrip tabStrip ;
	private ViewPager viewPager;

	private XGridView gridView;
	// Grid entries in display order. initGrid fills seven, and onResume inserts or removes one at
	// index 3 and relabels the last one, so positions matter.
	List<XGridViewBO> gridItems;
	private XGridViewAdapter gridAdapter;
	private ImageView personIcon;
	// Index of the tab page last reported through updateCurrentPage. The back button scrolls
	// fragments.get(currentIndex) to the top, so it has to stay within fragments.
	int currentIndex = 0;
	private View backButton;
	private TextView cityText;
	private ImageView cityArrow;
	private BroadcastReceiver cityChangeReceiver;
	private TextView titleLeftText;
	/**
	 * 目前页面状态 0：首页
	 */
	int viewMode = 0;

	private ProgressBarWithText progressBar;//加载条
	private TextView newsLoadFailText;//公告加载失败
	private ArrayList<HomeNewsBO> newsList = new ArrayList<HomeNewsBO>();
	// Created empty in onCreate and passed to the banner in bindBannerImages; callBindBannerImages
	// lets outside code pass them again after changing them.
	private ArrayList<String> bannerTitles;
	private ArrayList<BannerImageSource> bannerImages;
	private Banner bannerView;
	// The last news task started by loadBanner; onDestroy cancels it only while its status is
	// RUNNING.
	private AsyncTask bannerTask;
	private Button messageButton;
	private LinearLayout newMessageTip;
	private TextView newMessageTipText;

	public MyFragmentPagerAdapter pagerAdapter;
	// Pages behind the ViewPager, in tab order. It stays null when the bottom style is 0, because
	// initTabFragments builds no tabs in that case.
	public List<ScrollAbleFragment> fragments ;


	public ArrayList<UserBO> lstTop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentLayout());
		PublicInspectApp.getInstance().addActivity(this);
		PublicInspectApp.getInstance().setMainActivity(this);
		// Reset on every creation and set true only after IMPushService is started at the end of
		// onCreate; finish checks it before stopping that service.
		imInitialized = false;
		bannerTitles = new ArrayList<String>();
		bannerImages = new ArrayList<BannerImageSource>();
		// The locate and update bindings made here are undone by unbindLocateService and
		// unbindUpdateService in onDestroy.
		this.bindLocateService();
		this.bindUpdateService();

		Intent intent = new Intent();
		intent.setClass(this, BasicDataService.class);
		// The basic-data service is started as well as bound, so onDestroy both unbinds and stops
		// it.
		startService(intent);
		bindService(intent, basicDataConnection, BIND_AUTO_CREATE);

		// One receiver handles service stage, initial and login results, update notices, city
		// choice, login success and new-message broadcasts. The city-choice action is also
		// registered for cityChangeReceiver below, so both receivers get it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE");
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.INITIAL_END");
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.LOGIN_END");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS");
		filter.addAction("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend");
		filter.addAction(LOGIN_SUCCESS);
		filter.addAction("cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService.ACTION_NEW_MESSAGE");

		mainReceiver = createStateReceiver();
		this.registerReceiver(mainReceiver, filter);

		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a package: data URI, so an intent filter without this scheme
		// would match none of them.
		packageFilter.addDataScheme("package");
		this.packageReceiver = new PackageChangeReceiver(this);
		this.registerReceiver(packageReceiver, packageFilter);

		bannerView = (Banner) this.findViewById(R.id.home_banner);
		bannerView.setBannerStyle(1);
		bannerView.isAutoPlay(true);
		personIcon = (ImageView) this.findViewById(R.id.v2_home_person);
		progressBar = (ProgressBarWithText) this.findViewById(R.id.v2_home_progress);
		newsLoadFailText = (TextView) this.findViewById(R.id.v2_news_load_data_fail);
		messageButton = (Button) this.findViewById(R.id.v2_home_message);
		newMessageTip = (LinearLayout) this.findViewById(R.id.v2_home_new_message_tip);
		newMessageTipText = (TextView) this.findViewById(R.id.v2_home_new_message_tip_txt);
		// Posted, so the runnable runs later on the UI thread rather than inside onCreate.
		messageButton.post(new ExpandTouchAreaRunnable(this));

		backButton = this.findViewById(R.id.v2_btn_back_home);
		cityText = (TextView) this.findViewById(R.id.v2_home_city_text);
		cityArrow = (ImageView) this.findViewById(R.id.v2_home_city_arrow);
		titleLeftText = (TextView) this.findViewById(R.id.home_title_lefttextview);
		if(cityText != null)
			cityText.setText(SysConfig.getNowcityName());
		// 快捷入口：我要上报、便民公告、城管动态
		ReportShortcutClickListener reportClick = new ReportShortcutClickListener();
		// The shortcut listeners receive the activity through a field that is set after
		// construction, not through a constructor.
		reportClick.activity = this;
		findViewById(R.id.home_report_ll).setOnClickListener(reportClick);
		NoticeShortcutClickListener noticeClick = new NoticeShortcutClickListener();
		noticeClick.activity = this;
		findViewById(R.id.home_bmtg_ll).setOnClickListener(noticeClick);
		NewsShortcutClickListener newsClick = new NewsShortcutClickListener();
		newsClick.activity = this;
		findViewById(R.id.home_bmtg_cgdt).setOnClickListener(newsClick);
		// 快捷入口“更多”：服务目录
		findViewById(R.id.more_BM).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, MoreActivity.class).putExtra("title", getString(R.string.home_more)));
			}
		});
		IntentFilter cityIFilter = new IntentFilter();
		cityIFilter.addAction("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend");
		// A separate receiver for the city-choice action, kept in its own field so onDestroy can
		// unregister it.
		cityChangeReceiver = createCityChangeReceiver();
		registerReceiver(cityChangeReceiver, cityIFilter);

		// 界面初始化
		this.initHomeViews();
		//开始消息轮询
		Logger.debug("[HomeActivity]","开始消息轮询服务PollingService");
		// Starts periodic polling with 30 as the interval argument; finish passes the same class
		// and action string to stopPollingService.
		PollingUtils.startPollingService(this, 30, PollingService.class,
				"cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService");
		startService(new Intent(this, IMPushService.class));
		imInitialized = true;
	}

	/** 布局（工作人员主界面用home_activity2）. */
	int contentLayout() {
		return R.layout.home_activity;
	}

	/** 服务状态、城市、登录与消息广播的接收者. */
	BroadcastReceiver createStateReceiver() {
		return new HomeActivityReceiver(this);
	}

	/** 城市切换后重建首页的接收者. */
	BroadcastReceiver createCityChangeReceiver() {
		return new CityChangeReceiver(this);
	}

	/** 首页新闻的载入任务. */
	AsyncTask newBannerTask() {
		// Each call creates a fresh task, because an AsyncTask can be executed only once;
		// loadBanner asks for a new one every time it runs.
		return new HomeNewsLoadTask(this);
	}

	/**
	 * 载入新闻轮播.
	 */
	void loadBanner() {
		// When home pictures are turned off, the banner is hidden, no news task starts, and
		// bannerTask keeps whatever value it had.
		if (SysConfig.isShowPicAtHome()) {
			bannerView.setVisibility(View.VISIBLE);
			bannerTask = newBannerTask();
			// 在适配器的视图控件上加载新闻
			bannerTask.execute();
			// Runs as soon as execute() returns, without waiting for the task, so it binds the
			// lists as they are at that moment.
			bindBannerImages();
		}else{
			bannerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 功能:智慧管理界面初始化.
	 */
	private void initHomeViews() {
		// initHomeViews also runs again through callInitHomeViews after a city change, so the
		// listeners, grid and tabs are all rebuilt.
		loadBanner();

		if (personIcon != null) {
			personIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InfoPersonalDAO myMessageDAO = new InfoPersonalDAO();
					InfoPersonalBO myMessageBO = myMessageDAO.queryCurinfoPersonal();
					// A non-empty telephone number in the stored personal info counts as being
					// logged in; otherwise a toast is shown and the login screen opens with
					// request code 3.
					if (myMessageBO.getTelPhone() != null && !"".equalsIgnoreCase(myMessageBO.getTelPhone())) {
						Intent mIntent = new Intent(HomeActivity.this,InfoPersonActivity.class);
						startActivity(mIntent);
					} else {
						Toast.makeText(HomeActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
						Intent mIntent = new Intent(HomeActivity.this, InfoPersonalLoginActivity.class);
						startActivityForResult(mIntent, 3);
					}
				}
			});
		}


		if (messageButton != null) {
			messageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
					InfoPersonalBO infoPersonalBO = infoPersonalDAO.queryCurinfoPersonal();
					// Whether login is needed, and what follows, is handed to UserTools with a
					// LoginCheckCallback.
					UserTools.isShowLogin(infoPersonalBO, HomeActivity.this, new LoginCheckCallback(this));
				}

			});
		}

		// In the for-other configuration the city cannot be changed, so the arrow is hidden and
		// the back button does nothing in mode 0.
		if (SysConfig.isForOther()) {
			cityArrow.setVisibility(View.GONE);
		}else{
			cityArrow.setVisibility(View.VISIBLE);
		}

		if(backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Mode 0 shows the city in the header, so the button opens city selection.
					// Mode 1, set by onScrollReachedMax, makes the button restore mode 0.
					if(viewMode == 0){
						if(!SysConfig.isForOther()) {
							Intent intent = new Intent(HomeActivity.this, ChooseCityActivity.class);
							startActivity(intent);
						}
					}else{
						// Both the current page's scrollable view and the outer layout return to
						// the top before flag3 is cleared, which undoes what onScrollReachedMax
						// set.
						fragments.get(currentIndex).getScrollableView().scrollTo(0, 0);
						scrollLayout.scrollTo(0,0);
						scrollLayout.flag3 = false;
						viewMode = 0;
						cityText.setVisibility(View.VISIBLE);

						if (SysConfig.isForOther()) {
							cityArrow.setVisibility(View.GONE);
						}else{
							cityArrow.setVisibility(View.VISIBLE);
							// The drawable is replaced here because onScrollReachedMax swapped the
							// arrow for the back icon.
							cityArrow.setImageDrawable(HomeActivity.this.getResources().getDrawable(
									R.drawable.setting_open_white));
						}
						personIcon.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		// initGrid resets gridItems to the seven default entries, which is why callInitHomeViews
		// resets personType so that onResume re-applies the role.
		initGrid();
		initTabFragments();
	}

	/** 功能宫格（工作人员主界面的功能在HomeFragment里）. */
	void initGrid() {
		gridView = (XGridView) findViewById(R.id.home_grid_view);
		// The padding of 6 dp is converted to pixels for the current screen density.
		int paddingSize = PublicInspectApp.dip2px(6f);
		gridView.setPadding(paddingSize,paddingSize,paddingSize,paddingSize);
		gridItems = new ArrayList<XGridViewBO>();
		XGridViewBO gridItem = new XGridViewBO();
		// Entries are added in a fixed order: onResume relies on index 3 being 我的投诉 before any
		// insertion, and on the final entry being the 我 item it relabels.
		gridItem.setItemName("我要投诉");
		gridItem.setItemTypeID(1);
		gridItem.setItemDrawable(R.drawable.v2_home_report);
		gridItems.add(gridItem);
		gridItem = new XGridViewBO();
		gridItem.setItemName("热线电话");
		gridItem.setItemTypeID(4);
		gridItem.setItemDrawable(R.drawable.v2_home_tel);
		gridItems.add(gridItem);
		gridItem = new XGridViewBO();
		gridItem.setItemName("法律法规");
		gridItem.setItemTypeID(19);
		gridItem.setItemDrawable(R.drawable.v2_home_law);
		gridItems.add(gridItem);
		gridItem = new XGridViewBO();
		gridItem.setItemName("我的投诉");
		gridItem.setItemTypeID(18);
		gridItem.setItemDrawable(R.drawable.v2_home_mycase);
		gridItems.add(gridItem);
		gridItem = new XGridViewBO();
		gridItem.setItemName("自处置");
		gridItem.setItemTypeID(37);
		gridItem.setItemDrawable(R.drawable.v2_home_self_deal);
		gridItems.add(gridItem);
		gridItem = new XGridViewBO();
		gridItem.setItemName("签到");
		gridItem.setItemTypeID(38);
		gridItem.setItemDrawable(R.drawable.v2_home_signin);
		gridItems.add(gridItem);
		gridItem = new XGridViewBO();
		gridItem.setItemTypeID(36);
		gridItem.setItemDrawable(R.drawable.home_grid_hn_gr);
		gridItem.setItemName("我");
		gridItems.add(gridItem);
		gridAdapter = new XGridViewAdapter(this, gridItems);
		// With bottom style 0, the grid fills its parent in 3 columns and the adapter is told the
		// column count. Any other style keeps the existing layout params and uses 4 columns
		// without calling setColNum.
		if(SysConfig.getHomeBottomStyle() == 0){
			ViewGroup.LayoutParams param = gridView.getLayoutParams();
			if(param != null){
				param.width = ViewGroup.LayoutParams.MATCH_PARENT;
				param.height = ViewGroup.LayoutParams.MATCH_PARENT;
			}else{
				param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT );
			}
			gridView.setLayoutParams(param);
			gridView.setNumColumns(3);
			gridAdapter.setColNum(3);
		}else{
			gridView.setNumColumns(4);
		}
		gridView.setAdapter(gridAdapter);
	}

	private void initTabFragments(){
		scrollLayout = (ScrollableLayout) findViewById(R.id.sl_root);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.v2_home_tabs);
		viewPager = (ViewPager) findViewById(R.id.v2_home_viewPager);
		// Style 1 shows three case lists. Any other nonzero style shows work-status and survey
		// pages. Style 0 shows no tabs and sets flag3 at once.
		if(showCaseTabs()){
			fragments = new ArrayList<ScrollAbleFragment>();
			// The strings "0", "1" and "2" go into each fragment's arguments and pair by position
			// with the three titles below.
			Bundle today = HomeCaseFragment.getBundleWithExtendIn("0");
			Bundle noSolve = HomeCaseFragment.getBundleWithExtendIn("1");
			Bundle disposed = HomeCaseFragment.getBundleWithExtendIn("2");
			HomeCaseFragment todayFmt = (HomeCaseFragment)Fragment.instantiate(
					this, HomeCaseFragment.class.getName(), today);
			HomeCaseFragment noSolveFmt = (HomeCaseFragment)Fragment.instantiate(
					this, HomeCaseFragment.class.getName(), noSolve);
			HomeCaseFragment disposedFmt = (HomeCaseFragment)Fragment.instantiate(
					this, HomeCaseFragment.class.getName(), disposed);
			fragments.add(todayFmt);
			fragments.add(noSolveFmt);
			fragments.add(disposedFmt);

			List<String> titles = new ArrayList<String>();
			titles.add("今日案件");
			titles.add("在办案件");
			titles.add("办结案件");
			showTabs(titles);

			// RefreshView is called on each case fragment right after it is instantiated, before
			// showTabs has attached it to the pager.
			if (EmptyUtils.isNotEmpty(fragments)) {
				for (int i = 0; i < fragments.size(); i++) {
					((HomeCaseFragment)fragments.get(i)).RefreshView();
				}
			}
		}else if(SysConfig.getHomeBottomStyle() != 0){
			// 四列宫格的市民首页：宫格下为工作动态与民意调查页签
			fragments = new ArrayList<ScrollAbleFragment>();
			fragments.add(new HomeWorkStatusFragment());
			fragments.add(new HomeSurvyFragment());
			showTabs(Arrays.asList(getString(R.string.work_status), getString(R.string.survey)));
		}else{
			// With no tabs, fragments stays null and the layout starts with flag3 set, the same
			// value onScrollReachedMax sets.
			scrollLayout.flag3 = true;
		}
	}

	/** 显示页签与fragments的各页，标题依次为titles. */
	private void showTabs(List<String> titles) {
		tabStrip.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.VISIBLE);
		tabStrip.setShouldExpand(true);
		// The adapter pairs fragments and titles by list index, so both lists must be the same
		// length and in the same order.
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		// With a limit of 3, up to three pages on each side of the current page stay alive, so
		// every page of these two- or three-page sets stays loaded.
		viewPager.setOffscreenPageLimit(3);
		tabStrip.setViewPager(viewPager);
		tabStrip.setTabPaddingLeftRight(0);
		// One listener is attached to the tab strip and another to the pager; the pager one is
		// added, so it does not replace listeners the strip registers itself.
		tabStrip.setOnPageChangeListener(new HomeFragmentPageListener(this));
		viewPager.addOnPageChangeListener(new HomePagerPageListener(this));

		scrollLayout = (ScrollableLayout) findViewById(R.id.sl_root);

		// Posted, so the runnable runs on the UI thread after the current pass instead of during
		// setup.
		scrollLayout.post(new InitialScrollableRunnable(this));
		scrollLayout.setOnScrollListener(new ScrollStateListener(this));
	}

	/** 是否显示案件页签：首页底部样式为1时显示（工作人员主界面HomeActivity2总是显示）. */
	boolean showCaseTabs() {
		return SysConfig.getHomeBottomStyle() == 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		//查找未读信息数量

		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		InfoPersonalBO myMessageBO = infoPersonalDAO.queryCurinfoPersonal();
		// 加载人员消息
		if(StringUtils.isNotEmpty(myMessageBO.getTelPhone())){
			int unreadMessage = MessageDAO.getUnReadMessageCount(myMessageBO.getTelPhone());
			if (unreadMessage > 0) {
				newMessageTip.setVisibility(View.VISIBLE);
				// Counts up to 10 are shown as they are and larger counts are capped: 7 shows "7"
				// and 11 shows "10+".
				newMessageTipText.setText(unreadMessage <= 10 ? String
						.valueOf(unreadMessage) : "10+");
			}else{newMessageTip.setVisibility(View.GONE);}
		}else{newMessageTip.setVisibility(View.GONE);}
		// personType starts at 1, the role the default grid from initGrid is built for. A null
		// personal record counts as type 0.
		int lastPersonType = personType;
		InfoPersonalBO infoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();
		if(infoPersonalBO == null){
			personType = 0;
		}else{
			personType = infoPersonalBO.getPersonType();
		}
		if(lastPersonType != personType){
			if(gridItems != null && gridItems.size() > 0) {
				// Types 2 and 3 add "身边城管" at index 3, ahead of "我的投诉"; the previous role's one goes first.
				if(lastPersonType == 2 || lastPersonType == 3){
					gridItems.remove(3);
				}
				if(personType == 2 || personType == 3){
					XGridViewBO checkLocationItem = new XGridViewBO();
					checkLocationItem.setItemName("身边城管");
					checkLocationItem.setItemTypeID(17);
					checkLocationItem.setItemDrawable(R.drawable.v2_home_new2);
					gridItems.add(3,checkLocationItem);
				}
				// The last entry is relabelled by role: type 2 gives 处置平台, type 3 gives 领导看板, and
				// anything else gives 我. For example, going from 1 to 2 grows the list from 7 to 8
				// with 身边城管 at index 3 and the last entry showing 处置平台; going from 2 to 0 removes
				// index 3, back to 7 entries, and the last entry shows 我 again.
				XGridViewBO lastItem = gridItems.get(gridItems.size() - 1);
				if(personType == 2){
					lastItem.setItemName("处置平台");
					lastItem.setItemDrawable(R.drawable.home_grid_handler);
				}else if(personType == 3){
					lastItem.setItemName("领导看板");
					lastItem.setItemDrawable(R.drawable.home_grid_leader);
				}else{
					lastItem.setItemName("我");
					lastItem.setItemDrawable(R.drawable.home_grid_hn_gr);
				}
				// The adapter is refreshed only when the role actually changed, so a resume with
				// the same role leaves the grid untouched.
				gridAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 界面销毁时，触发本方法.
	 */
	@Override
	public void onDestroy() {
		Logger.info("[HomeActivity]", "[onDestroy]START - isIMInit:"
				+ imInitialized);
		// Only a running task is cancelled, with interruption allowed; a pending or finished task
		// is left as it is.
		if(bannerTask != null && bannerTask.getStatus() == AsyncTask.Status.RUNNING){
			bannerTask.cancel(true);
		}
		PublicInspectApp.getInstance().setMainActivity(null);
		// Each unbind here pairs with a bind in onCreate; the basic-data service is also stopped
		// because onCreate started it.
		unbindService(basicDataConnection);
		Intent intent = new Intent();
		intent.setClass(this, BasicDataService.class);
		stopService(intent);
		unbindUpdateService();
		unbindLocateService();

		if (mainReceiver != null) {
			this.unregisterReceiver(mainReceiver);
			mainReceiver = null;
		}
		if (packageReceiver != null) {
			this.unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		// Not null-checked, because onCreate always assigns and registers this receiver.
		this.unregisterReceiver(cityChangeReceiver);
		Logger.info("[HomeActivity]", "[onDestroy]END-isIMInit:" + imInitialized);

		// The superclass runs last, after all services and receivers tied to this activity have
		// been released.
		super.onDestroy();
	}

	@Override
	public void finish() {//finish主界面时停止IM服务
		// IMPushService is stopped only if onCreate got as far as starting it.
		if (imInitialized) {
			Intent intent = new Intent(this, IMPushService.class);
			stopService(intent);
		}
		//停止消息轮询
		Logger.debug("[HomeActivity]","停止消息轮询服务PollingService");
		// Polling is stopped here rather than in onDestroy, so it ends when this screen is
		// finished, including the double-back exit.
		PollingUtils.stopPollingService(this, PollingService.class,
				"cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService");
		super.finish();
	}


	/**
	 * 绑定定位服务功能.
	 */
	private void bindLocateService() {
		// 开始定位
		Intent intent = new Intent();
		intent.setClass(this, LocateService.class);
		bindService(intent, locateConnection, BIND_AUTO_CREATE);
	}

	/**
	 * 取消绑定定位服务功能.
	 */
	private void unbindLocateService() {
		Intent intent = new Intent();
		intent.setClass(this, LocateService.class);
		// The binding is released before stopService is called for the same service class.
		unbindService(locateConnection);
		stopService(intent);
	}

	/**
	 * 绑定更新服务功能.
	 */
	private void bindUpdateService() {
		Intent intent = new Intent();
		intent.setClass(this, UpdateService.class);
		bindService(intent, updateConnection, BIND_AUTO_CREATE);
	}

	/**
	 * 取消绑定更新服务功能.
	 */
	private void unbindUpdateService() {
		Intent intent = new Intent();
		intent.setClass(this, UpdateService.class);
		// Same order as for the locate service: unbind first, then stop.
		unbindService(updateConnection);
		stopService(intent);
	}


	/**
	 * 绑定图片.
	 */
	private void bindBannerImages() {
		// Passes the current title and image lists to the banner; callBindBannerImages calls this
		// from outside the class.
		bannerView.setBannerTitles(bannerTitles);
		bannerView.setImageSource(bannerImages);
	}


	public void updateTitle(int position, int title)
	{
		// Only positions 0 to 2 are accepted, the index range of the three case tabs; other
		// positions are ignored. Both the adapter and the tab strip are notified so the strip
		// redraws its titles.
		if(position>=0 && position<=2)
		{
			pagerAdapter.setPageTitle(position, title);
			pagerAdapter.notifyDataSetChanged();
			tabStrip.notifyDataSetChanged();
		}
	}

	// Starting at 0 means the first back press always shows the toast, since the current time is
	// far beyond 2000 ms.
	private long lastBackPressTime = 0L;//最后一次生效的回退键点击时间
	// Role the grid currently reflects; onResume compares the stored person type against it.
	private int personType = 1;

	/**
	 * 按返回按钮两次，才真正退出程序.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnFlag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			long cTime = System.currentTimeMillis();
			// A press more than 2000 ms after the last recorded one shows the toast and records
			// the time. For example, presses at 10000 and 11500 ms are 1500 ms apart, so the
			// second exits, while a press at 13000 ms after 10000 ms only shows the toast again.
			if (cTime - lastBackPressTime > 2000L) {
				Toast.makeText(this.getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
				// finish runs first, so the IM and polling services are stopped before the process
				// ends.
				System.exit(0);// 退出应用
			}
		} else {
			returnFlag = super.onKeyDown(keyCode, event);
		}
		return returnFlag;
	}

	// These accessors let code outside the class reach the activity's private fields through an
	// explicit activity argument.
	public static ArrayList<BannerImageSource> getBannerImages(HomeActivity activity) {
		return activity.bannerImages;
	}

	public static ArrayList<String> getBannerTitles(HomeActivity activity) {
		return activity.bannerTitles;
	}

	public static Banner getBannerView(HomeActivity activity) {
		return activity.bannerView;
	}

	public static TextView getCityText(HomeActivity activity) {
		return activity.cityText;
	}

	public static ArrayList<HomeNewsBO> getNewsList(HomeActivity activity) {
		return activity.newsList;
	}

	public static void setNewsList(HomeActivity activity, ArrayList<HomeNewsBO> newsList) {
		activity.newsList = newsList;
	}

	public static ProgressBarWithText getProgressBar(HomeActivity activity) {
		return activity.progressBar;
	}

	public static TextView getNewsLoadFailText(HomeActivity activity) {
		return activity.newsLoadFailText;
	}

	public static AsyncTask getBannerTask(HomeActivity activity) {
		return activity.bannerTask;
	}

	public static ImageView getPersonIcon(HomeActivity activity) {
		return activity.personIcon;
	}

	public static XGridViewAdapter getGridAdapter(HomeActivity activity) {
		return activity.gridAdapter;
	}

	public static LinearLayout getNewMessageTip(HomeActivity activity) {
		return activity.newMessageTip;
	}

	public static TextView getNewMessageTipText(HomeActivity activity) {
		return activity.newMessageTipText;
	}

	public static ScrollableLayout getScrollableLayout(HomeActivity activity) {
		return activity.scrollLayout;
	}

	// Records the selected page, which the back button uses to pick the fragment to scroll to the
	// top.
	public static void updateCurrentPage(HomeActivity activity, int position) {
		activity.currentIndex = position;
	}

	public static void callBindBannerImages(HomeActivity activity) {
		activity.bindBannerImages();
	}

	/**
	 * 切换城市后重建首页；新宫格是默认角色的，所以角色记为初值1，onResume再按当前角色调整.
	 */
	public static void callInitHomeViews(HomeActivity activity) {
		activity.initHomeViews();
		activity.personType = 1;
	}

	/** 资源初始化失败时关闭主界面. */
	public static void closeActivity(HomeActivity activity) {
		// Going through finish also stops the IM and polling services.
		activity.finish();
	}

	/**
	 * 案件列表滚到顶后的页面状态1：标题只留返回箭头，点击回到首页（见backButton）.
	 */
	public static void onScrollReachedMax(HomeActivity activity) {
		// Acts only from mode 0, so repeated max-scroll events after the header has collapsed
		// change nothing.
		if (activity.viewMode != 0) {
			return;
		}
		activity.viewMode = 1;
		activity.scrollLayout.flag3 = true;
		activity.cityText.setVisibility(View.GONE);
		activity.personIcon.setVisibility(View.GONE);
		activity.cityArrow.setVisibility(View.VISIBLE);
		// The city arrow becomes a back icon; in mode 1 the back button's click returns to mode 0
		// instead of opening city selection.
		activity.cityArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.v2_home_top_back));
	}


}
