/*
 * Checks the staff home HomeActivity2 for a handler (person type 2) and a leader (type 3), and the
 * MoreActivity catalogue, all against the StubServer. A staff user is made current by writing an
 * InfoPersonal row directly; the home reads the type from its "type" extra and the grid from the
 * current person. The catalogue is reached either from the citizen home or with explicit groups.
 * The last test walks the start flow through StartTest to pick 洛阳市 and reach its volunteer
 * sections.
 */
package cn.com.pelrara.publicinspect.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.LoginActivity;
import cn.com.pelrara.publicinspect.StartTest;
import cn.com.pelrara.publicinspect.Waits;
import cn.com.pelrara.publicinspect.StringConfigDAO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.leader.LeaderBoardActivity;
import cn.com.pelrara.publicinspect.personalperformance.PersonalPerformanceActivity;
import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.scrollablelayout.ScrollableLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The staff home (HomeActivity2 with HomeFragment) and the More catalogue, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StaffHomeTest {
	@Before
	public void setUp() throws Exception {
		StartTest.freshStart();
	}

	@After
	public void tearDown() throws Exception {
		Waits.appThreadsEnded();
		// Cleared whether or not a test set it, so no later test binds real services by accident.
		System.clearProperty("robolectric.bindRealServices");
		StubServer.stop();
	}

	/** The stand-in server's handler (type 2) or leader (type 3) is the current user. */
	private static void loginStaff(String phone, int personType) {
		// Every row loses IsCurrent first, so the inserted row becomes the only current person.
		ContentValues person = new ContentValues();
		person.put("IsCurrent", 0);
		DBOpenHelper.getWritableDatabase().update("InfoPersonal", person, null, null);
		person.put("TelPhone", phone);
		person.put("PersonType", personType);
		person.put("IsCurrent", 1);
		DBOpenHelper.getWritableDatabase().insert("InfoPersonal", null, person);
	}

	/**
	 * The staff home takes the person type from the "type" extra, and each test passes the same
	 * type as the row it inserted.
	 */
	private static HomeActivity2 staffHome(int type) {
		return Robolectric.buildActivity(HomeActivity2.class, new Intent().putExtra("type", type)).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the names from the adapter's XGridViewBO items rather than from views, so no layout or
	 * view building is needed.
	 */
	private static List<String> gridNames(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.add(((XGridViewBO) grid.getAdapter().getItem(i)).getItemName());
		return names;
	}

	private static Intent clickStaffEntry(HomeActivity2 home, int position) {
		GridView grid = (GridView) home.findViewById(R.id.v2_home_grid);
		grid.getAdapter().getView(position, null, grid).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Same polling as the home test, up to 1000 rounds of 10 ms each with a main-looper idle, but
	 * it takes a list and compares it as a set.
	 */
	private static void awaitBanner(HomeActivity home, List<String> titles) throws InterruptedException {
		for (int i = 0; i < 1000 && !new HashSet<String>(titles).equals(new HashSet<String>(HomeActivity.getBannerTitles(home))); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(new HashSet<String>(titles), new HashSet<String>(HomeActivity.getBannerTitles(home)));
	}

	@Test
	public void handlerHomeOpensTheStaffScreens() throws Exception {
		loginStaff("13800000020", 2);
		HomeActivity2 home = staffHome(2);
		assertEquals("处置平台", text(home, R.id.home_title_lefttextview));
		assertEquals("福州市", text(home, R.id.v2_home_city_text));
		assertEquals(3, home.pagerAdapter.getCount());
		// the functions stand in the order of their positions
		assertEquals(Arrays.asList("待办案件", "经办案件", "综合查询", "绩效考核", "绩效考评"),
				gridNames((GridView) home.findViewById(R.id.v2_home_grid)));
		awaitBanner(home, Arrays.asList("闽江公园夜景提升工程完工", "老旧小区改造进入第二批", "城区新增三百个公共自行车点"));
		// Three titles but four pictures, which the helper checks by distinct top-left pixels.
		HomeActivityTest.assertBannerPictures(home, 4);
		// the layout's "新闻加载中" gives way to the news
		assertEquals(View.GONE, home.findViewById(R.id.v2_news_load_data_fail).getVisibility());
		// scrolled up to the case lists the title keeps only the way back, which scrolls down again
		ScrollableLayout scroll = (ScrollableLayout) home.findViewById(R.id.sl_root);
		// Scrolls well past the header to the case lists, where the city label hides.
		scroll.scrollTo(0, 10000);
		assertEquals(View.GONE, home.findViewById(R.id.v2_home_city_text).getVisibility());
		home.findViewById(R.id.v2_btn_back_home).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.v2_home_city_text).getVisibility());
		assertEquals(0, scroll.getScrollY());

		// 待办案件 opens TaskListActivity with boType 2, and 经办案件 gets boType 4.
		Intent todo = clickStaffEntry(home, 0);
		assertEquals("cn.com.pelrara.publicinspect.dealhelper.TaskListActivity", todo.getComponent().getClassName());
		assertEquals(2, todo.getIntExtra("boType", 0));
		assertEquals(4, clickStaffEntry(home, 1).getIntExtra("boType", 0));
		assertEquals("cn.com.pelrara.publicinspect.dealhelper.GeneralSearchActivity", clickStaffEntry(home, 2).getComponent().getClassName());
		assertEquals(LeaderBoardActivity.class.getName(), clickStaffEntry(home, 3).getComponent().getClassName());
		assertEquals(PersonalPerformanceActivity.class.getName(), clickStaffEntry(home, 4).getComponent().getClassName());

		// The report strip opens the report page directly because a current person was inserted.
		home.findViewById(R.id.home_report_ll).performClick();
		Intent report = shadowOf(home).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(StringConfigDAO.ShouYeCanstant.reportHomeType1, report.getStringExtra("title"));
	}

	@Test
	public void leaderHomeFollowsCityLoginAndFailedStart() throws Exception {
		loginStaff("13800000021", 3);
		HomeActivity2 home = staffHome(3);
		assertEquals("领导看板", text(home, R.id.home_title_lefttextview));
		GridView grid = (GridView) home.findViewById(R.id.v2_home_grid);
		assertEquals(Arrays.asList("督办案件", "综合查询", "绩效考核", "绩效考评"), gridNames(grid));
		// A leader's first entry is 督办案件, which opens SuperviseActivity.
		assertEquals("cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseActivity",
				clickStaffEntry(home, 0).getComponent().getClassName());

		// a city change renames the label, stores the city and reloads the banner for it
		Intent city = new Intent(ChooseCityActivity.ACTION_CITY_END);
		city.putExtra("city", new ChooseCityActivity.CityBo("131", "北京市", "131", "北京市"));
		home.sendBroadcast(city);
		awaitBanner(home, Arrays.asList("长安街沿线绿化升级", "胡同环境整治示范街验收"));
		assertEquals("北京市", text(home, R.id.v2_home_city_text));
		assertEquals("131", SysConfig.getNowcitycode());

		// the login broadcast hands the current user to the staff grid
		home.sendBroadcast(new Intent(HomeActivity.LOGIN_SUCCESS));
		shadowOf(Looper.getMainLooper()).idle();
		// getPersonInfo shows that the adapter now holds the row loginStaff inserted.
		assertEquals("13800000021", XGridViewAdapter.getPersonInfo(HomeActivity2.getGridViewAdapter(home)).getTelPhone());

		// An INITIAL_END broadcast with result false reports failed resource set-up, so the home
		// shows a toast and finishes.
		home.sendBroadcast(new Intent("cn.com.pelrara.publicinspect.BasicDataService.INITIAL_END").putExtra("result", false));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("资源初始化失败", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
	}

	/** Clicks item i of section s's grid in the More catalogue and returns the screen it starts. */
	private static Intent clickMore(MoreActivity more, int section, int item) {
		// Section s uses rows 2s and 2s+1. For section 2, for example, the header is row 4 and the
		// grid is row 5.
		ListView list = (ListView) more.findViewById(R.id.v2_more_list);
		// each section is its header row and one row holding its grid
		GridView grid = (GridView) list.getAdapter().getView(2 * section + 1, null, list).findViewById(R.id.motr_classes_listview_gridview);
		// The item index serves as both position and id, and the freshly built view is passed as
		// the clicked view.
		grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
		return shadowOf(more).getNextStartedActivity();
	}

	private static List<String> sectionTitles(MoreActivity more) {
		ListView list = (ListView) more.findViewById(R.id.v2_more_list);
		List<String> titles = new ArrayList<String>();
		// View type 0 marks header rows; grid rows have another type and are skipped.
		for (int row = 0; row < list.getAdapter().getCount(); row++)
			if (list.getAdapter().getItemViewType(row) == 0)
				titles.add(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.more_list_header_title)).getText().toString());
		return titles;
	}

	@Test
	public void moreCatalogueFromTheHomeQuickEntries() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// more_BM queues a MoreActivity start. Robolectric does not launch it, so its intent is
		// used to build the activity.
		home.findViewById(R.id.more_BM).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, open).setup().get();
		assertEquals("更多", text(more, R.id.home_title_lefttextview));
		// With no "group" extra the three default sections show.
		assertEquals(Arrays.asList("消息资讯", "市民参与", "便民查询"), sectionTitles(more));

		// Section 0 item 1 is 工作动态, a news list of type 1. Item 4 carries the HomeSurvyFragment
		// class name in its fragment extra.
		Intent news = clickMore(more, 0, 1);
		assertEquals(NewsListActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(1, news.getIntExtra("newsTypeID", 0));
		assertEquals("工作动态", news.getStringExtra("title"));
		assertEquals("cn.com.pelrara.publicinspect.home.fragment.HomeSurvyFragment", clickMore(more, 0, 4).getStringExtra("fragment"));
		assertEquals("cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity", clickMore(more, 1, 3).getComponent().getClassName());
		assertEquals("cn.com.pelrara.publicinspect.generalsearch.BusMapActivity", clickMore(more, 2, 9).getComponent().getClassName());

		// a report page needs a login first
		assertEquals(InfoPersonalLoginActivity.class.getName(), clickMore(more, 1, 1).getComponent().getClassName());
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		loginStaff("13800000020", 2);
		Intent report = clickMore(more, 1, 1);
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		// From the catalogue the report page gets pageType 2 and the second report title, where
		// the home entry used pageType 1.
		assertEquals(2, report.getIntExtra("pageType", 0));
		assertEquals(StringConfigDAO.ShouYeCanstant.reportHomeType2, report.getStringExtra("title"));
		more.findViewById(R.id.btnBack).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void moreCatalogueShowsTheGroupsItIsGiven() {
		// The "group" extra lists the groups in display order, so 4 comes out first as 巾帼志愿者 and 3
		// second as 城管志愿者.
		Intent open = new Intent().putExtra("group", new ArrayList<Integer>(Arrays.asList(4, 3)));
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, open).setup().get();
		assertEquals(Arrays.asList("巾帼志愿者", "城管志愿者"), sectionTitles(more));
		assertEquals(UserListActivity.class.getName(), clickMore(more, 1, 2).getComponent().getClassName());
	}

	@Test
	public void aUserWhoPicksLuoyangReachesItsVolunteerSections() throws Exception {
		// StartTest.launch and follow drive the start flow up to the city chooser.
		ActivityController<?> choose = StartTest.follow(StartTest.launch(), ChooseCityActivity.class);
		ListView cities = (ListView) choose.get().findViewById(R.id.choose_city_list);
		// 洛阳市 is row 4 of the supported cities, and it is the city the comments below call 153.
		assertEquals("洛阳市", cities.getAdapter().getItem(4));
		shadowOf(cities).performItemClick(4);
		// Picking it leads on through LoginActivity to HomeActivity.
		ActivityController<?> home = StartTest.follow(StartTest.follow(choose, LoginActivity.class), HomeActivity.class);
		// 153's types have come down
		Waits.until(() -> ((HomeActivity) home.get()).basicDataService.getCurrentStage() == 3);
		home.get().findViewById(R.id.more_BM).performClick();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(home.get()).getNextStartedActivity())
				.setup().get();
		// city 153 adds the volunteer sections by default
		assertEquals(Arrays.asList("消息资讯", "市民参与", "便民查询", "巾帼志愿者", "城管志愿者"), sectionTitles(more));
		// Section 3 is 巾帼志愿者, and its item 4 opens the user list.
		assertEquals(UserListActivity.class.getName(), clickMore(more, 3, 4).getComponent().getClassName());
		// Logs in against the server; error code 0 means success, and it makes the user current
		// for the report item below.
		assertEquals(0, InfoPersonalDAO.login("13800000001", "123456").getErrorCode());
		Intent ask = clickMore(more, 3, 3);
		// Item 3 of that section opens the report page with pageType 3.
		assertEquals(3, ask.getIntExtra("pageType", 0));
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, ask).setup().get();
		// The event main-type spinner offers the two types loaded for city 153.
		assertEquals(2, ((Spinner) report.findViewById(R.id.event_maintype)).getCount());
	}
}
