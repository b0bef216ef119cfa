/*
 * Robolectric test of start-up, plus the helpers the other test classes use to launch the app
 * against StubServer. freshStart sets the server URL and the static city settings and turns on
 * real service binding; tearDown waits for app threads and then clears both. launch and open build
 * activities from intents. follow, awaitFinishing and idle pump the main looper every 10 ms while
 * the app's own threads run. Screens are drawn with native graphics into PNG files.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The start command (README): with the stand-in server running, runs the manifest's launcher and follows
 * start-up to the home screen, writing each screen shown to target/screens/. A first launch: start-up,
 * the city chooser (福州市 is picked), start-up again, home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		// The native graphics runtime caches its java.nio classes on first use; a first use on a
		// background thread (the app's image decoding) cannot find them and aborts the JVM. Use it here.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		freshStart();
	}

	/** Server started; the static configuration as the settings file gives it; services bound for real. */
	public static void freshStart() throws Exception {
		// The URL of the server just started becomes SysConfig.serverURL, so the app's requests go
		// to this test's server.
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		// Resets static fields that an earlier test may have changed: no supported city list, and
		// city 300 福州市 as both chosen and located city.
		SysConfig.supportedCityList = null;
		SysConfig.setNowcitycode("300");
		SysConfig.setNowcityName("福州市");
		SysConfig.setNowLocateCitycode("300");
		SysConfig.setNowLocateCityName("福州市");
		// Robolectric system property, set for each test here and cleared in every tearDown.
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@After
	public void tearDown() throws Exception {
		Waits.appThreadsEnded();
		System.clearProperty("robolectric.bindRealServices");
		StubServer.stop();
	}

	@Test
	public void launcherReachesHome() throws Exception {
		ActivityController<?> login = launch();
		screenshot(login.get(), "1-login");
		ActivityController<?> choose = follow(login, ChooseCityActivity.class);
		// The chooser is opened as a first-time choice, since no city was saved yet.
		assertTrue(choose.getIntent().getBooleanExtra(ChooseCityActivity.IS_FIRST_TIME, false));
		screenshot(choose.get(), "2-choose_city");
		ListView cities = (ListView) choose.get().findViewById(R.id.choose_city_list);
		assertEquals("福州市", cities.getAdapter().getItem(0));
		// Clicking the first row, 福州市, saves it; follow then expects start-up to open again.
		shadowOf(cities).performItemClick(0);
		login = follow(choose, LoginActivity.class);
		screenshot(login.get(), "3-login");
		ActivityController<?> home = follow(login, HomeActivity.class);
		// 3 s of idling lets home's background loads finish before the screenshot.
		idle(3000);
		screenshot(home.get(), "4-home");
		assertEquals("300", SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", ""));
		// start-up looked up the city government of the located city
		assertEquals("26082700", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", ""));
	}

	public static ActivityController<?> launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher intent is found through the package manager from the manifest, as a
		// device's launcher would find it.
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static ActivityController<?> open(Intent intent) throws ClassNotFoundException {
		// The started intent is opened by its component class name; a class that is not an
		// Activity makes asSubclass throw ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup and visible bring the activity to the resumed, shown state that screenshots and
		// clicks need.
		return Robolectric.buildActivity(type, intent).setup().visible();
	}

	/** Runs the main looper (the app's threads going on) until the screen starts another, then opens that one. */
	public static ActivityController<?> follow(ActivityController<?> from, Class<?> expected) throws Exception {
		// Up to 2000 rounds of 10 ms, about 20 s; sleeping between idles gives the app's
		// background threads time to post results to the main looper.
		for (int i = 0; i < 2000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				assertEquals(expected.getName(), next.getComponent().getClassName());
				// The previous screen must have finished itself; it is then taken through pause,
				// stop and destroy so its lifecycle ends before the next screen opens.
				assertTrue(from.get().isFinishing());
				from.pause().stop().destroy();
				return open(next);
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no screen after " + from.get());
	}

	/** Runs the main looper until the screen finishes. */
	static void awaitFinishing(Activity activity) throws InterruptedException {
		// Same bound as follow; the final assert fails if the screen is still open after it.
		for (int i = 0; i < 2000 && !activity.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(activity.isFinishing());
	}

	static void idle(long millis) throws InterruptedException {
		// Runs for wall-clock time, not looper time, so background threads get real time to finish
		// while the main looper keeps draining.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static void screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Uses the decor view's laid-out size; a screen with zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// The path is relative to the working directory; the result of mkdirs is ignored, so an
		// existing directory is fine.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		try {
			// PNG ignores the quality argument, and the stream is closed even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
