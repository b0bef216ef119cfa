/*
 * Tests the map chooser the report page uses to set a location. Before each test a LocateService
 * is put on HomeActivity.locateService, as the home screen does, and it is cleared after. The
 * first test starts from a report point given as "location": latitude and longitude times 1e6 as
 * strings, plus an address. It long-presses east of that point, expects the reverse-geocoded
 * address, and on confirm expects the moved coordinates and address parts in the result. The
 * second test starts with no point and expects the saved chosen city with the map centre. The
 * third feeds ChooseLocGeoCallback a reply without places and expects the street address to stay.
 */
package cn.com.pelrara.publicinspect.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ChooseLocGeoCallback;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooseLocActivityTest {
	/** Visible span of the stand-in map (micro-degrees), as its MapController starts. */
	private static final int SPAN = 20000;

	@Before
	public void setUp() {
		// what HomeActivity's LocateServiceConnection does once the service is bound
		HomeActivity.locateService = Robolectric.setupService(LocateService.class);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		HomeActivity.locateService = null;
	}

	@Test
	public void longPressMovesThePointAndConfirmReturnsItToTheReport() {
		// as ReportActivity's edit_location does: the report's point x1e6 and its address
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseLocActivity.class)
				.putExtra("location", new String[] { "26088000", "119301200", "福建省福州市鼓楼区八一七北路84号" });
		ChooseLocActivity activity = Robolectric.buildActivity(ChooseLocActivity.class, intent).setup().visible().get();
		TextView addr = (TextView) activity.findViewById(R.id.choose_location_map_addr);
		assertEquals("福建省福州市鼓楼区八一七北路84号", addr.getText().toString());
		assertEquals("长按地图可以修改位置", ((TextView) activity.findViewById(R.id.choose_location_map_tip)).getText().toString());

		// long press east of the start point, about 110 m from 聚春园大酒店 (26.0887, 119.3037)
		View map = activity.findViewById(R.id.map_view);
		// The map opens centred on the start point and SPAN micro-degrees fill its width. The
		// target is 119304500 − 119301200 = 3300 micro-degrees east, so x lies 3300/20000 = 0.165
		// of the width right of centre.
		float x = map.getWidth() / 2f + (119304500 - 119301200) * (float) map.getWidth() / SPAN;
		// Latitude stays the same, so the press stays on the vertical centre.
		float y = map.getHeight() / 2f;
		// Both events share this down time so the view treats them as one gesture.
		long down = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moves the looper's clock past the long-press timeout, plus 100 ms of margin, so the long
		// press fires before the finger is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// Several idle passes let work posted back from other threads during the geocode also run
		// before the address is read.
		for (int i = 0; i < 5; i++)
			shadowOf(Looper.getMainLooper()).idle();
		// the stand-in's reverse geocode: street address, then the nearest place
		assertEquals("福州市鼓楼区东街聚春园大酒店附近", addr.getText().toString());

		// Confirming must finish the chooser with RESULT_OK and a result intent that carries the
		// new point.
		activity.findViewById(R.id.choose_location_map_confirm_btn).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		// Latitude is unchanged at 26.0880. Longitude is 119.3012 + 0.0033 = 119.3045. The 0.0002
		// tolerance covers the rounding from pixels back to degrees.
		assertEquals(26.0880, result.getDoubleExtra("latitude", 0), 0.0002);
		assertEquals(119.3045, result.getDoubleExtra("longtitude", 0), 0.0002);
		assertEquals("福州市鼓楼区东街聚春园大酒店附近", result.getStringExtra("addressDesc"));
		assertEquals("鼓楼区", result.getStringExtra("district"));
		assertEquals("东街", result.getStringExtra("street"));
	}

	@Test
	public void withoutAPointTheChooserShowsTheChosenCityAtTheMapCentre() {
		// Kept so the finally block can save it back; the saved city would otherwise leak into
		// later tests.
		ChooseCityActivity.CityBo fuzhou = new ChooseCityActivity.CityBo("300", "福州市", "300", "福州市");
		try {
			ChooseCityActivity.saveCity(new ChooseCityActivity.CityBo("194", "厦门市", "194", "厦门市"));
			SysConfig.setNowcitycode("300"); // the app's current city is not the chosen one
			ChooseLocActivity activity = Robolectric.buildActivity(ChooseLocActivity.class).setup().get();
			// The address line names the saved chosen city, not the app's current city.
			assertEquals("厦门市", ((TextView) activity.findViewById(R.id.choose_location_map_addr)).getText().toString());
			activity.findViewById(R.id.choose_location_map_confirm_btn).performClick();
			// With no point given, confirming returns the latitude of SysConfig.getMapCenter(),
			// converted from micro-degrees to degrees.
			assertEquals(SysConfig.getMapCenter().getLatitudeE6() / 1E6,
					shadowOf(activity).getResultIntent().getDoubleExtra("latitude", 0), 1E-6);
		} finally {
			ChooseCityActivity.saveCity(fuzhou);
		}
	}

	@Test
	public void reverseGeocodeWithAnEmptyPlaceListKeepsTheStreetAddress() {
		ChooseLocActivity activity = Robolectric.buildActivity(ChooseLocActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ChooseLocActivity.class).putExtra("location", new String[] { "26088000", "119301200", "福州市鼓楼区东街" })).setup().get();
		// A hand-built geocoder reply: a street address, empty address components and an empty
		// place list.
		MKAddrInfo info = new MKAddrInfo();
		info.strAddr = "福州市鼓楼区东街";
		info.addressComponents = new MKGeocoderAddressComponent();
		info.poiList = new ArrayList<>(); // a reply with no place nearby
		// The callback gets a main-looper Handler; onFinish is called directly, and the idle below
		// runs what it posts to that handler.
		new ChooseLocGeoCallback(activity, new Handler(Looper.getMainLooper())).onFinish(info);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("福州市鼓楼区东街", ((TextView) activity.findViewById(R.id.choose_location_map_addr)).getText().toString());
	}
}
