/*
 * Tests the nearby search screen for each way it can be opened: from a place row of the general
 * search, from a SearchItem built by hand, and from the grid in the More catalogue. It lists
 * places nearest first, shows the selected one in the info panel, dials a phone place's number,
 * searches again by keyword, and drops a search whose wait dialog is cancelled. setUp does what
 * the home screen does: it starts the server, sets the static HomeActivity.locateService, and
 * idles so the first location fix is in place before the activity searches around it.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import static cn.com.pelrara.publicinspect.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.MoreActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NearBySearchActivityTest {
	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		// what the home's service connection does; its first fix (东街口) arrives on the main looper
		HomeActivity.locateService = Robolectric.setupService(LocateService.class);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() throws Exception {
		HomeActivity.locateService = null;
		StubServer.stop();
	}

	/**
	 * name, key and skey go in through SearchItem's static setters as the title, the id and the
	 * skey.
	 */
	static NearBySearchActivity open(String name, String key, String skey) {
		// as the general search page's place items and the radar give it
		GeneralSearchFragment.SearchItem item = new GeneralSearchFragment.SearchItem();
		GeneralSearchFragment.SearchItem.setTitle(item, name);
		GeneralSearchFragment.SearchItem.setId(item, key);
		GeneralSearchFragment.SearchItem.setSkey(item, skey);
		// The item rides in the intent under "key", which is the extra the screen reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class).putExtra("key", item);
		return Robolectric.buildActivity(NearBySearchActivity.class, intent).setup().visible().get();
	}

	/** The nearby search as the More catalogue's 便民查询 item (公共厕所 0 … 美食 7) opens it. */
	static NearBySearchActivity fromMore(int item) {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		ListView sections = (ListView) more.findViewById(R.id.v2_more_list);
		// getView builds the row for section 5 outside any layout, only to reach its grid.
		GridView grid = (GridView) sections.getAdapter().getView(5, null, sections).findViewById(R.id.motr_classes_listview_gridview);
		// Passes the item's own view, its position and an id equal to it, as a real tap would.
		grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
		return Robolectric.buildActivity(NearBySearchActivity.class, shadowOf(more).getNextStartedActivity()).setup().visible().get();
	}

	static ListView results(NearBySearchActivity activity) {
		// searchListView wraps the ListView that holds the results.
		return activity.searchListView.getListView();
	}

	static String text(NearBySearchActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aPlaceTypeOfTheGeneralSearchListsTheNearestAndTheDetailShowsThePickedOne() throws Exception {
		FragmentShellActivity page = Robolectric.buildActivity(FragmentShellActivity.class, new Intent()
				.putExtra("fragment", GeneralSearchFragment.class.getName()).putExtra("title", "综合查询")).setup().get();
		ViewGroup places = (ViewGroup) ((ViewGroup) page.findViewById(R.id.general_search_contents_new)).getChildAt(0)
				.findViewById(R.id.search_items_listview);
		places.getChildAt(0).performClick();
		final NearBySearchActivity activity = Robolectric.buildActivity(NearBySearchActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().visible().get();
		assertEquals("公共厕所", text(activity, R.id.map_title_txt));
		// Two toilets come back; the wait ends once both are in the list.
		until(() -> results(activity).getCount() == 2);
		// nearest first, and the first is selected on the map
		assertEquals("南后街公共厕所", ((PublicPOIBO) results(activity).getItemAtPosition(0)).getPOIName());
		assertEquals("南后街公共厕所", text(activity, R.id.map_poi_simple_info_name));
		assertEquals("鼓楼区南后街光禄坊口", text(activity, R.id.map_poi_simple_info_addr));
		// The first overlay holds one map item for each result.
		assertEquals(2, ((BaseItemedOverlay) activity.mapView.getOverlays().get(0)).getAllItem().size());

		// Tapping the second row selects it and refreshes the info panel without a new search.
		results(activity).performItemClick(null, 1, 1);
		assertEquals("五一广场公共厕所", text(activity, R.id.map_poi_simple_info_name));
		activity.findViewById(R.id.map_poi_detail_text).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		// The default of -1 makes a missing pageType extra fail the check.
		assertEquals(0, detail.getIntExtra("pageType", -1));
		PublicPOIDetailActivity shown = Robolectric.buildActivity(PublicPOIDetailActivity.class, detail).setup().get();
		assertEquals("五一广场公共厕所", ((TextView) shown.findViewById(R.id.publicpoi_detail_head_title)).getText().toString());
		assertEquals("开放时间 6:00-22:00。", ((TextView) shown.findViewById(R.id.publicpoi_detail_desc)).getText().toString());
	}

	@Test
	public void aPhonePlaceShowsItsNumberAndDialsIt() throws Exception {
		final NearBySearchActivity activity = open("联系电话", "4", "4");
		until(() -> results(activity).getCount() == 3);
		assertEquals("市政设施报修", text(activity, R.id.map_poi_simple_info_name));
		assertEquals("0591-83333333", text(activity, R.id.map_poi_simple_info_addr));
		assertEquals("福州市市政工程中心", text(activity, R.id.map_poi_simple_info_extend));
		activity.findViewById(R.id.map_poi_simple_info_guide).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:0591-83333333"), dial.getData());

		// Blanking the selected place's number tests the guard: no dial intent is started, only a
		// toast is shown.
		activity.selectedPoi.setPhoneNum("");
		activity.findViewById(R.id.map_poi_simple_info_guide).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("不能拨打空的电话号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aKeywordSearchesAgainAndAnEmptyOneOnlyAsks() throws Exception {
		final NearBySearchActivity activity = open("城管案件", "1", "CG_ANJIAN");
		until(() -> results(activity).getCount() == 2);
		// The CG_ANJIAN skey gives the list a NearbyCaseAdaptor.
		assertTrue(results(activity).getAdapter() instanceof NearbyCaseAdaptor);

		activity.etSearchText.setText("垃圾");
		activity.findViewById(R.id.map_btnSearch).performClick();
		// The keyword narrows the two cases to one, which then shows in the info panel.
		until(() -> results(activity).getCount() == 1);
		assertEquals("南后街垃圾堆放", text(activity, R.id.map_poi_simple_info_name));

		activity.etSearchText.setText("");
		activity.findViewById(R.id.map_btnSearch).performClick();
		// An empty keyword shows a toast, and the test checks it at once without waiting.
		assertEquals("点击查询", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancellingTheWaitDropsTheSearch() throws Exception {
		// a server that takes the request and never answers, until it goes away
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Points the screen's requests at the silent socket instead of the server started in
		// setUp.
		SysConfig.serverURL = "http://127.0.0.1:" + silent.getLocalPort() + "/publicinspect";
		NearBySearchActivity activity = fromMore(7);
		assertEquals("美食", text(activity, R.id.map_title_txt));
		// The latest dialog is the wait shown while searching, and it is cancelled before the
		// request fails.
		ShadowDialog.getLatestDialog().cancel();
		// Closing the socket makes the hung request fail; the sleep gives that failure time to
		// come back, and the idle delivers it to the screen.
		silent.close();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		// without the cancel the failed search would show its empty list
		assertNull(results(activity).getAdapter());
	}
}
