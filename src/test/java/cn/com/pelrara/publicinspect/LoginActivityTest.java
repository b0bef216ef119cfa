/*
 * Each test prepares server or stored state, launches the manifest's launcher through StartTest,
 * and checks where start-up ends: either the home screen with the located-city preferences stored,
 * or a finished screen with an error toast and no next activity. freshStart gives every test its
 * own server and configuration. Stopping the server, deleting its city table, or storing a user it
 * refuses picks the branch under test.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Start-up branches, each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Before
	public void setUp() throws Exception {
		StartTest.freshStart();
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty("robolectric.bindRealServices");
		StubServer.stop();
	}

	@Test
	public void chosenCityGoesHomeAndLocatesItsGovernment() throws Exception {
		// With a city saved, start-up goes straight to home, and 194 is then stored as the located
		// city along with its coordinates.
		ChooseCityActivity.saveCity(new ChooseCityActivity.CityBo("194", "厦门市", "194", "厦门市"));
		StartTest.follow(StartTest.launch(), HomeActivity.class);
		// The located-city values are checked only after 200 ms more of idling, so work still
		// running after home opens can store them.
		StartTest.idle(200);
		assertEquals("194", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""));
		assertEquals("24493800", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", ""));
		assertEquals("118100000", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", ""));
	}

	@Test
	public void unreachableServerEndsInConnectErrorToast() throws Exception {
		// With the server stopped before launch, start-up finishes on its own, shows the connect
		// error and starts no other screen.
		StubServer.stop();
		ActivityController<?> login = StartTest.launch();
		StartTest.awaitFinishing(login.get());
		assertEquals("连接服务器失败，请检查您的网络是否开启！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void cityConfigFailureGoesOnWithDefaults() throws Exception {
		// the server loses its city configuration (a delete through the query function)
		DataAccessFacade.getInstance().requestServer("<request><function name='execSql'/><params>"
				+ "<sql>select count(*) from old table (delete from dlsys.tcCity)</sql></params></request>");
		// Start-up still reaches home after the failure, with the city name 福州市 and
		// supportedCityList left null.
		StartTest.follow(StartTest.launch(), HomeActivity.class);
		assertTrue(ShadowToast.showedToast("获取城市配置信息失败，使用默认配置"));
		assertEquals("福州市", SysConfig.getNowcityName());
		assertNull(SysConfig.supportedCityList);
	}

	@Test
	public void storedUserRefusedEndsInLoginErrorToast() throws Exception {
		ChooseCityActivity.saveCity(new ChooseCityActivity.CityBo("300", "福州市", "300", "福州市"));
		// a stored user whose password the server does not take
		InfoPersonalDAO.saveCurinfoPersonal(new InfoPersonalBO("13800000001", "林晓"));
		// The refused login finishes start-up with a toast instead of moving on to any screen.
		ActivityController<?> login = StartTest.launch();
		StartTest.awaitFinishing(login.get());
		assertEquals("登录失败，请稍候重试！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
