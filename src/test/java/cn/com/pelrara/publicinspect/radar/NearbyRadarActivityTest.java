/*
 * Checks the nearby radar screen with SysConfig.serverURL on a stub server and
 * HomeActivity.locateService set to a service created by Robolectric. The per-kind counts fill in
 * later, so the test waits for them. The food item must read 2 and item no0 must read 1. A tap on
 * the food item must start a search whose SearchItem key is "25". tearDown clears the static
 * service and stops the server so later tests start without them.
 */
package cn.com.pelrara.publicinspect.radar;

import static cn.com.pelrara.publicinspect.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyRadarActivityTest {
	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		HomeActivity.locateService = Robolectric.setupService(LocateService.class);
		// Runs whatever the service setup queued on the main looper before an activity reads the
		// service.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() throws Exception {
		HomeActivity.locateService = null;
		StubServer.stop();
	}

	@Test
	public void eachKindShowsHowManyAreWithin1000mAndOpensItsSearch() throws Exception {
		final NearbyRadarActivity activity = Robolectric.buildActivity(NearbyRadarActivity.class).setup().get();
		final TextView food = (TextView) activity.findViewById(R.id.map_radar_item_no3);
		// The count text is empty until the reply arrives; the test waits for any text before
		// comparing it.
		until(() -> food.getText().length() > 0);
		assertEquals("美食", ((TextView) activity.findViewById(R.id.map_radar_item_name3)).getText().toString());
		assertEquals("2", food.getText().toString());
		// 五一广场's toilet is farther than 1000 m
		until(() -> "1".equals(((TextView) activity.findViewById(R.id.map_radar_item_no0)).getText().toString()));

		// The click does not launch the next activity; getNextStartedActivity hands back the
		// Intent it would have started.
		activity.findViewById(R.id.map_radar_item3).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		GeneralSearchFragment.SearchItem item = (GeneralSearchFragment.SearchItem) search.getSerializableExtra("key");
		assertEquals("25", item.getKey());
	}
}
