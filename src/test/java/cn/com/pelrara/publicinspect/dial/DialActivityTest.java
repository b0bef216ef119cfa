/*
 * Tests the phone-number screen. Numbers come from the basic data that BasicDataService loads for
 * the chosen city and are shown as rows that place a call when tapped. DialFragment shows the same
 * rows inside MainActivity, where its back button finishes the host. With no numbers loaded, the
 * screen only shows a toast.
 */
package cn.com.pelrara.publicinspect.dial;

import static cn.com.pelrara.publicinspect.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BasicDataService;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DialActivityTest {
	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
	}

	@After
	public void tearDown() throws Exception {
		StubServer.stop();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theCityNumbersArriveWithTheBasicDataAndATapCallsOne() throws Exception {
		// start-up with 福州市 chosen: its basic data bring the official numbers
		SharedPrefTool.setValueArray("SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_CODE" }, new String[] { "300" });
		final BasicDataService service = Robolectric.setupService(BasicDataService.class);
		// requestStage(3) completes asynchronously; until polls until the service reports stage 3,
		// and from then on the numbers are available.
		service.requestStage(3);
		until(() -> service.getCurrentStage() == 3);

		Activity dial = Robolectric.buildActivity(DialActivity.class).setup().visible().get();
		ViewGroup list = (ViewGroup) dial.findViewById(R.id.dial_list);
		// The seeded data hold three numbers; the right column of row 0 shows the tel: URI itself.
		assertEquals(3, list.getChildCount());
		assertEquals("城管服务热线", text(list.getChildAt(0), R.id.page_list_item_tvLeft));
		assertEquals("tel:12319", text(list.getChildAt(0), R.id.page_list_item_tvRight));
		list.getChildAt(1).performClick();
		Intent call = shadowOf(dial).getNextStartedActivity();
		// ACTION_CALL, not ACTION_DIAL: the tap places the call directly with the number of the
		// row tapped.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:12345"), call.getData());

		// the fragment form, hosted by the main screen, with its back button
		Intent host = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment",
				DialFragment.class.getName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, host).setup().visible().get();
		// The fragment reads the same loaded numbers, so it shows the same three rows.
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.dial_list)).getChildCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.dail_back).getVisibility());
		main.findViewById(R.id.dail_back).performClick();
		assertEquals(true, main.isFinishing());
	}

	@Test
	public void withoutNumbersTheListSaysSo() {
		// This test requests no basic data stage, so the list stays empty and the screen says so
		// with a toast.
		Robolectric.buildActivity(DialActivity.class).setup();
		assertEquals("没有增加相关电话号码!", ShadowToast.getTextOfLatestToast());
	}
}
