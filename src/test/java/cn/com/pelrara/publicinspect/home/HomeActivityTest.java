/*
 * Runs HomeActivity under Robolectric against the local StubServer to check the citizen home. It
 * covers the banner of news titles and pictures for the current city, the city label, the entry
 * grid and how it follows the current person's type, login-gated report entries, city-change
 * broadcasts and double-press back. SysConfig's city fields and the InfoPersonal table are shared
 * static state, so tests set them and put them back.
 */
package cn.com.pelrara.publicinspect.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.StringConfigDAO;
import cn.com.pelrara.publicinspect.Waits;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.Model.BannerImageSource;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * The banner titles the server gives for city 300, held as a set so that their order does not
	 * matter.
	 */
	private static final HashSet<String> FUZHOU_BANNER = new HashSet<String>(Arrays.asList(
			"闽江公园夜景提升工程完工", "老旧小区改造进入第二批", "城区新增三百个公共自行车点"));

	@Before
	public void setUp() throws Exception {
		// The app sends its server requests to SysConfig.serverURL, so it has to point at the
		// StubServer before any activity is built.
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		city("300", "福州市");
		// HomeActivity binds BasicDataService, LocateService and UpdateService: bind the real ones
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@After
	public void tearDown() throws Exception {
		// Waits for the app's threads first, so background loads started by the activity end
		// before the server goes away.
		Waits.appThreadsEnded();
		System.clearProperty("robolectric.bindRealServices");
		StubServer.stop();
	}

	/**
	 * Sets the chosen city and the located city to the same code and name, which keeps all four
	 * SysConfig fields in step.
	 */
	private static void city(String code, String name) {
		SysConfig.setNowcitycode(code);
		SysConfig.setNowcityName(name);
		SysConfig.setNowLocateCitycode(code);
		SysConfig.setNowLocateCityName(name);
	}

	/** Runs the main looper until the banner holds these titles (news and pictures come from the server). */
	private static void awaitBanner(HomeActivity home, HashSet<String> titles) throws InterruptedException {
		// Polls at most 1000 times, sleeping 10 ms and idling the main looper each round, so about
		// ten seconds in all. Results delivered to the main looper only arrive while it idles. On
		// timeout the assertion after the loop shows the difference.
		for (int i = 0; i < 1000 && !titles.equals(new HashSet<String>(HomeActivity.getBannerTitles(home))); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(titles, new HashSet<String>(HomeActivity.getBannerTitles(home)));
	}

	/** Waits for the banner's count pictures: each one of the server's, none twice (103 has two). */
	static void assertBannerPictures(HomeActivity home, int count) throws InterruptedException {
		Waits.until(() -> HomeActivity.getBannerImages(home).size() == count);
		// The top-left pixel colour stands for each picture, so count distinct colours for count
		// pictures means no picture repeats.
		HashSet<Integer> colours = new HashSet<Integer>();
		for (BannerImageSource image : HomeActivity.getBannerImages(home))
			colours.add(((BitmapDrawable) image.getImageDrawable()).getBitmap().getPixel(0, 0));
		assertEquals(count, colours.size());
	}

	@Test
	public void showsServerBannerNewsAndGrid() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		awaitBanner(home, FUZHOU_BANNER);
		// Three titles but four pictures, because one news item carries two of them.
		assertBannerPictures(home, 4);
		// each page is the server's 64x32 picture
		assertEquals(64, ((BitmapDrawable) HomeActivity.getBannerImages(home).get(0).getImageDrawable()).getBitmap().getWidth());
		assertEquals("福州市", ((TextView) home.findViewById(R.id.v2_home_city_text)).getText().toString());
		assertEquals(Arrays.asList("我要投诉", "热线电话", "法律法规", "我的投诉", "自处置", "签到", "我"), gridNames(home));
	}

	/**
	 * Asks the adapter for a fresh view at each position, with a null convertView. This reads
	 * every entry, not only the children that have been laid out.
	 */
	private static List<String> gridNames(HomeActivity home) {
		GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_item_name)).getText().toString());
		return names;
	}

	/**
	 * Clicks a freshly built entry view, which carries the click listener, and returns the
	 * activity that click queued, or null if it queued none.
	 */
	private static Intent clickGridItem(HomeActivity home, int position) {
		GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
		grid.getAdapter().getView(position, null, grid).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void roleEntriesFollowThePersonType() {
		// Clears IsCurrent on every InfoPersonal row first, so the inserted type-2 row becomes the
		// only current person.
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		ContentValues person = new ContentValues();
		person.put("IsCurrent", 0);
		db.update("InfoPersonal", person, null, null);
		person.put("TelPhone", "13900000002");
		person.put("PersonType", 2);
		person.put("IsCurrent", 1);
		db.insert("InfoPersonal", null, person);
		try {
			// Keeps the ActivityController so the activity can be paused and resumed, which
			// rebuilds the grid from the current person.
			ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
			// A type-2 person gains 身边城管 at position 3, and 处置平台 takes the place of 我 at position
			// 7.
			assertEquals(Arrays.asList("我要投诉", "热线电话", "法律法规", "身边城管", "我的投诉", "自处置", "签到", "处置平台"), gridNames(home.get()));
			Intent staffHome = clickGridItem(home.get(), 7);
			assertEquals(HomeActivity2.class.getName(), staffHome.getComponent().getClassName());
			assertEquals(2, staffHome.getIntExtra("type", 0));
			Intent contacts = clickGridItem(home.get(), 3);
			assertEquals("cn.com.pelrara.publicinspect.home.fragment.HomeOfficeContactFragment", contacts.getStringExtra("fragment"));
			// The same ContentValues still holds the phone and IsCurrent 1, so this update changes
			// only the type, to 3.
			person.put("PersonType", 3);
			db.update("InfoPersonal", person, "TelPhone = ?", new String[] {"13900000002"});
			home.pause().resume();
			assertEquals(Arrays.asList("我要投诉", "热线电话", "法律法规", "身边城管", "我的投诉", "自处置", "签到", "领导看板"), gridNames(home.get()));
			// Every other row already has IsCurrent 0, so once this row is gone there is no
			// current person and the grid goes back to the citizen entries.
			db.delete("InfoPersonal", "TelPhone = ?", new String[] {"13900000002"});
			home.pause().resume();
			assertEquals(Arrays.asList("我要投诉", "热线电话", "法律法规", "我的投诉", "自处置", "签到", "我"), gridNames(home.get()));
		} finally {
			// Deletes the row again in case an assertion failed before the delete above, so later
			// tests never see a staff user.
			db.delete("InfoPersonal", "TelPhone = ?", new String[] {"13900000002"});
		}
	}

	@Test
	public void cityWithoutNewsShowsDefaultPicture() throws Exception {
		// The server has no news for city 999, so the banner falls back to a single default page
		// titled 魅力洛阳.
		city("999", "无新闻市");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		awaitBanner(home, new HashSet<String>(Arrays.asList("魅力洛阳")));
		assertEquals(1, HomeActivity.getBannerImages(home).size());
	}

	@Test
	public void gridItemOpensItsScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
		grid.getAdapter().getView(1, null, grid).performClick();
		assertEquals("cn.com.pelrara.publicinspect.dial.DialActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reportEntriesOpenTheReportPageAfterLogin() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// With no current person the report entry only shows a toast and opens the login screen.
		home.findViewById(R.id.home_report_ll).performClick();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(InfoPersonalLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		InfoPersonalDAO.saveCurinfoPersonal(new InfoPersonalBO("13800000001", "林晓"));
		home.findViewById(R.id.home_report_ll).performClick();
		Intent report = shadowOf(home).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(StringConfigDAO.ShouYeCanstant.reportHomeType1, report.getStringExtra("title"));
		// the grid learns of the login from the login broadcast
		home.sendBroadcast(new Intent(HomeActivity.LOGIN_SUCCESS));
		// Idling the main looper delivers the broadcast to the activity's receiver before the grid
		// is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		report = clickGridItem(home, 0);
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(1, report.getIntExtra("item", 0));
		assertEquals(1, report.getIntExtra("pageType", 0));
		assertEquals("我要投诉", report.getStringExtra("title"));
	}

	@Test
	public void backOnceToastsTwiceFinishes() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// the second press ends the process with System.exit: catch it
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, so installing the manager does not block the ordinary
		// work of the test and Robolectric. Only checkExit refuses.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The status goes into the message so the catch block can check that the exit was
				// called with 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("System.exit expected");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The previous manager is restored in finally, so other tests run without the exit
			// trap.
			System.setSecurityManager(old);
		}
		assertTrue(home.isFinishing());
	}

	@Test
	public void cityChangeUpdatesLabelAndReloadsBanner() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		awaitBanner(home, FUZHOU_BANNER);
		// Sends the same broadcast the chooser sends. Storing the new city is left to the home, as
		// the code check at the end shows.
		Intent intent = new Intent(ChooseCityActivity.ACTION_CITY_END);
		intent.putExtra("city", new ChooseCityActivity.CityBo("131", "北京市", "131", "北京市"));
		home.sendBroadcast(intent);
		// Waiting for city 131's titles also shows that the home reloaded the banner for the new
		// code.
		awaitBanner(home, new HashSet<String>(Arrays.asList("长安街沿线绿化升级", "胡同环境整治示范街验收")));
		assertEquals("北京市", ((TextView) home.findViewById(R.id.v2_home_city_text)).getText().toString());
		assertEquals("131", SysConfig.getNowcitycode());
	}

	@Test
	public void newsEntriesOpenNewsListOfTheirType() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_bmtg_ll).performClick();
		Intent notice = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals(3, notice.getIntExtra("newsTypeID", 0));
		assertEquals("便民公告", notice.getStringExtra("title"));
		home.findViewById(R.id.home_bmtg_cgdt).performClick();
		Intent news = shadowOf(home).getNextStartedActivity();
		assertEquals(1, news.getIntExtra("newsTypeID", 0));
		assertEquals("城管动态", news.getStringExtra("title"));
	}
}
