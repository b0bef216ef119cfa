/*
 * Tests the general search page hosted in FragmentShellActivity. Each of its six sections shows
 * three rows filled from the server for city 300, with blank rows when it has fewer items. A tap
 * opens the matching screen: the nearby search for a place type, or the news detail for a news
 * item, while a blank row opens nothing.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.Waits;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GeneralSearchFragmentTest {
	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		SysConfig.setNowcitycode("300");
	}

	@After
	public void tearDown() throws Exception {
		StubServer.stop();
	}

	/**
	 * Sections are the container's children in order, and each keeps its rows under
	 * search_items_listview.
	 */
	private static ViewGroup rows(FragmentShellActivity shell, int section) {
		ViewGroup contents = (ViewGroup) shell.findViewById(R.id.general_search_contents_new);
		return (ViewGroup) contents.getChildAt(section).findViewById(R.id.search_items_listview);
	}

	private static List<String> texts(ViewGroup rows) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++)
			texts.add(((TextView) rows.getChildAt(i)).getText().toString());
		return texts;
	}

	@Test
	public void sectionsShowUpToThreeRowsAndOpenTheirScreens() throws Exception {
		final FragmentShellActivity shell = Robolectric.buildActivity(FragmentShellActivity.class, new Intent()
				.putExtra("fragment", GeneralSearchFragment.class.getName()).putExtra("title", "综合查询")).setup().get();
		// Only section 5 is waited on; the other sections are asserted straight after, so they
		// must already be filled by then.
		Waits.until(() -> rows(shell, 5).getChildCount() == 3);
		assertEquals(Arrays.asList("公共厕所", "公共自行车", "菜市场"), texts(rows(shell, 0)));
		assertEquals(Arrays.asList("占道经营整治方案公布", "城管开展占道经营专项整治", "鼓楼区清理违规广告牌"), texts(rows(shell, 1)));
		assertEquals(Arrays.asList("供水", "供电", "燃气"), texts(rows(shell, 2)));
		// A section with fewer than three items pads with empty rows, so it still has three
		// children.
		assertEquals(Arrays.asList("鼓楼区城管服务站", "台江区城管服务站", ""), texts(rows(shell, 3)));
		assertEquals(Arrays.asList("户外广告", "占道许可", "渣土运输"), texts(rows(shell, 4)));
		assertEquals(Arrays.asList("户外广告设置审批", "", ""), texts(rows(shell, 5)));
		// a place type opens the nearby search with the item as "key"
		rows(shell, 0).getChildAt(1).performClick();
		Intent nearby = shadowOf(shell).getNextStartedActivity();
		assertEquals("cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity", nearby.getComponent().getClassName());
		// The item travels as a Serializable under "key"; for this place type both its key and its
		// skey are "7".
		GeneralSearchFragment.SearchItem item = (GeneralSearchFragment.SearchItem) nearby.getSerializableExtra("key");
		assertEquals("公共自行车", item.getName());
		assertEquals("7", item.getKey());
		assertEquals("7", item.getSkey());
		// a news row opens its detail; a blank row opens nothing
		rows(shell, 1).getChildAt(0).performClick();
		Intent detail = shadowOf(shell).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The news row passes its HomeNewsBO under "news", and 106 is its id.
		assertEquals(106, ((HomeNewsBO) detail.getSerializableExtra("news")).getNewsId());
		rows(shell, 3).getChildAt(2).performClick();
		// null means the blank row's click started no activity.
		assertEquals(null, shadowOf(shell).getNextStartedActivity());
	}
}
