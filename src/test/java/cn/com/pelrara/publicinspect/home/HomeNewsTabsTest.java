/*
 * Switches the home to the four-column grid by writing homeBottomStyle 2 into SysConfig's private
 * settings. HomeActivity must then show the tab strip with a work-status fragment and a survey
 * fragment, whose lists fill from the StubServer. The setting is static and shared with other
 * tests, so tearDown sets it back to 0.
 */
package cn.com.pelrara.publicinspect.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.Waits;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.fragment.HomeSurvyFragment;
import cn.com.pelrara.publicinspect.home.fragment.HomeWorkStatusFragment;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The citizen home with the four-column grid (homeBottomStyle 2) shows the work-status and survey tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTabsTest {
	private Properties settings;

	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		SysConfig.setNowcitycode("300");
		// settings is a private static Properties, hence the reflection and field.get(null). The
		// object is kept so tearDown can reset the same instance.
		Field field = SysConfig.class.getDeclaredField("settings");
		field.setAccessible(true);
		settings = (Properties) field.get(null);
		settings.setProperty("homeBottomStyle", "2");
		// Real services are bound because the home binds its services as it starts.
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@After
	public void tearDown() throws Exception {
		settings.setProperty("homeBottomStyle", "0");
		System.clearProperty("robolectric.bindRealServices");
		StubServer.stop();
	}

	@Test
	public void workStatusAndSurveyTabsLoadFromTheServer() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.v2_home_tabs).getVisibility());
		assertEquals("工作动态", home.pagerAdapter.getPageTitle(0));
		assertEquals("民意调查", home.pagerAdapter.getPageTitle(1));
		final HomeWorkStatusFragment work = (HomeWorkStatusFragment) home.fragments.get(0);
		final HomeSurvyFragment survey = (HomeSurvyFragment) home.fragments.get(1);
		// Both lists load in the background. Ten news items and two surveys are what the server
		// returns for city 300.
		Waits.until(() -> HomeWorkStatusFragment.getNewsAdapter(work).getCount() == 10
				&& HomeSurvyFragment.getSurveyAdapter(survey).getCount() == 2);
		// getScrollableView gives the fragment's ListView, whose adapter builds the row checked
		// below.
		ListView news = (ListView) work.getScrollableView();
		View row = news.getAdapter().getView(0, null, news);
		assertEquals("占道经营整治方案公布", ((TextView) row.findViewById(R.id.info_news_list_title)).getText().toString());
		assertEquals("阅读 88", ((TextView) row.findViewById(R.id.news_read_count)).getText().toString());
		ListView surveys = (ListView) survey.getScrollableView();
		row = surveys.getAdapter().getView(0, null, surveys);
		assertEquals("夜市设置意见征集", ((TextView) row.findViewById(R.id.survey_title)).getText().toString());
		assertEquals("45人参与", ((TextView) row.findViewById(R.id.survey_partin_people_num)).getText().toString());
	}
}
