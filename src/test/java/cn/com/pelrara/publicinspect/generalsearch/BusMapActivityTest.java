/*
 * Tests the route and bus-line map screens. BusMapActivity places the position from LocateService,
 * plans walking and transit routes to a typed destination, and lists them step by step.
 * BusRouteMapActivity searches bus lines by name, lists a line's stops and marks a chosen stop.
 * Results arrive asynchronously, so each step waits with until on the list or field it changes.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import static cn.com.pelrara.publicinspect.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusMapActivityTest {
	@Before
	public void setUp() {
		// the stand-in's places and lines are in 福州
		SysConfig.setNowcityName("福州市");
		// The screens read the location service from the static HomeActivity.locateService, so it
		// is set here and cleared in tearDown, where later tests cannot see it.
		HomeActivity.locateService = Robolectric.setupService(LocateService.class);
		// Idling delivers the service's first fix before any screen opens.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		HomeActivity.locateService = null;
	}

	static String row(ListView list, int i) {
		// The route lists' adapters hold plain strings.
		return (String) list.getAdapter().getItem(i);
	}

	@Test
	public void routesFromMyLocationAreDrawnAndListedStepByStep() throws Exception {
		final BusMapActivity activity = Robolectric.buildActivity(BusMapActivity.class).setup().visible().get();
		// the first fix places me (东街口) on the map
		until(() -> activity.locData != null);
		assertEquals(26.088, activity.locData.latitude, 1e-6);
		assertTrue(activity.mapView.getOverlays().contains(activity.myOverLay));
		// Each plan refills this same list, so this one reference serves all three searches below.
		final ListView steps = BusMapActivity.getRoutePlanList(activity);

		((EditText) activity.findViewById(R.id.endPoint)).setText("西湖公园");
		activity.findViewById(R.id.map_bus_title_walking).performClick();
		until(() -> steps.getAdapter() != null);
		assertEquals(3, steps.getCount());
		assertEquals("第1步  从我的位置向西步行589米", row(steps, 0));
		assertEquals("第3步  到达西湖公园", row(steps, 2));
		// the route replaces nothing but earlier routes: my location stays
		assertTrue(activity.mapView.getOverlays().contains(activity.routeOverlay));
		assertTrue(activity.mapView.getOverlays().contains(activity.myOverLay));

		// transit: walk to the stop, ride, walk on to the end
		((EditText) activity.findViewById(R.id.endPoint)).setText("仓山万达广场");
		activity.findViewById(R.id.map_bus_title_bus).performClick();
		// Both plans have three rows, so the wait also looks for a ride step to tell that the
		// transit plan has replaced the walking one.
		until(() -> steps.getCount() == 3 && row(steps, 1).contains("乘坐"));
		assertEquals("第2步  乘坐20路,经过3站,到达仓山万达站", row(steps, 1));
		assertTrue(row(steps, 2).startsWith("第3步  步行约"));

		// an end outside the city has no transit
		((EditText) activity.findViewById(R.id.endPoint)).setText("厦门市人民政府");
		activity.findViewById(R.id.map_bus_title_bus).performClick();
		// The failure shows as one row with the not-found text, not as an empty list.
		until(() -> steps.getCount() == 1);
		assertEquals("未找到公交路线信息", row(steps, 0));
	}

	@Test
	public void aBusLineIsFoundDrawnAndItsStopsListed() throws Exception {
		final BusRouteMapActivity activity = Robolectric.buildActivity(BusRouteMapActivity.class).setup().visible().get();
		final ListView list = BusRouteMapActivity.getResultList(activity);
		activity.etSearchText.setText("西湖");
		activity.findViewById(R.id.map_btnSearch).performClick();
		until(() -> list.getAdapter() != null);
		// Two lines match; tapping a line loads its route and refills the same list with that
		// line's stops.
		assertEquals(2, list.getCount());
		assertEquals("20路", row(list, 0));

		list.performItemClick(null, 0, 0);
		until(() -> activity.busRoute != null);
		assertEquals(5, list.getCount());
		assertEquals("仓山万达", row(list, 4));
		// Before a stop is picked, the map holds one overlay, the line's route.
		assertEquals(1, activity.mapView.getOverlays().size());
		list.performItemClick(null, 1, 1);
		assertTrue(activity.mapView.getOverlays().contains(activity.stopOverlay));

		// a name that matches nothing: the stops listed before go away
		activity.etSearchText.setText("无此线路xyz");
		activity.findViewById(R.id.map_btnSearch).performClick();
		until(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, BusRouteMapActivity.getResultPanel(activity).getVisibility());
		// Cleared so that the next wait cannot be met by the toast left from the previous search.
		ShadowToast.reset();

		activity.etSearchText.setText("鼓楼");
		activity.findViewById(R.id.map_btnSearch).performClick();
		until(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
	}
}
