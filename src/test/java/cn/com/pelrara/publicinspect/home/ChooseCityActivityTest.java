/*
 * Drives ChooseCityActivity from a list of two cities. Tapping a city must broadcast
 * ACTION_CITY_END carrying that city and finish the chooser, while SysConfig's current city stays
 * as it was.
 */
package cn.com.pelrara.publicinspect.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {
	@Test
	public void choosingFromHomeBroadcastsTheCityAndLeavesSavingToHome() {
		SysConfig.setNowcitycode("300");
		// The list is replaced before the activity is built, so the adapter shows exactly these
		// rows: 福州市 at position 0 and 厦门市 at position 1.
		SysConfig.supportedCityList = Arrays.asList(new ChooseCityActivity.CityBo("300", "福州市", "300", "福州市"),
				new ChooseCityActivity.CityBo("194", "厦门市", "194", "厦门市"));
		ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		// Position 1 is 厦门市, the city that differs from the current code 300.
		shadowOf((ListView) chooser.findViewById(R.id.choose_city_list)).performItemClick(1);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Takes the last broadcast the application sent, so any earlier ones are ignored.
		Intent cityEnd = sent.get(sent.size() - 1);
		assertEquals(ChooseCityActivity.ACTION_CITY_END, cityEnd.getAction());
		assertEquals("厦门市", ((ChooseCityActivity.CityBo) cityEnd.getSerializableExtra("city")).getCityName());
		assertTrue(chooser.isFinishing());
		// HomeActivityReceiver compares with the current city, so the chooser must not change it itself
		assertEquals("300", SysConfig.getNowcitycode());
	}
}
