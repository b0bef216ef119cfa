/*
 * Robolectric tests of the client update path against the local StubServer that
 * StartTest.freshStart starts. installedVersion writes the installed version into the shadow
 * package manager, which decides whether the server's 1.0 counts as newer. launchToUpdateDialog
 * drives start-up until the update dialog replaces the progress dialog; the tests then click its
 * buttons and open the activities it starts. Other tests call HttpTransByBreakPoint and
 * ApkDownloadThread directly and compare the files written, byte for byte, with PACKAGE.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.update.UpdateActivity;
import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/** Client update: the check at start-up, its dialog, the download with UpdateActivity, and the grid's APK download. */
@RunWith(RobolectricTestRunner.class)
public class ClientUpdateTest {
	/** The client package the stand-in server offers (schema.sql). */
	private static final byte[] PACKAGE = repeat("publicinspect 1.0 ", 2000).getBytes(StandardCharsets.UTF_8);

	private Application app;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own server and static settings; the saved city lets start-up go on
		// without the city chooser.
		StartTest.freshStart();
		app = RuntimeEnvironment.getApplication();
		ChooseCityActivity.saveCity(new ChooseCityActivity.CityBo("300", "福州市", "300", "福州市"));
	}

	@After
	public void tearDown() throws Exception {
		// home's update check and basic data load would otherwise reach into the next test
		Waits.appThreadsEnded();
		// Cleared so the property set by freshStart does not stay on for other test classes.
		System.clearProperty("robolectric.bindRealServices");
		StubServer.stop();
	}

	private static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(s);
		return sb.toString();
	}

	/** The installed client is older than the server's 1.0. */
	private void installedVersion(String version) {
		// Writes the version straight into the package info the shadow keeps, so the app reads it
		// as its installed version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
	}

	/** Launches start-up and runs it until the update dialog shows. */
	private AlertDialog launchToUpdateDialog(ActivityController<?>[] login) throws Exception {
		// The controller goes out through the array because the method returns the dialog.
		login[0] = StartTest.launch();
		// the latest dialog is start-up's progress dialog until the update dialog comes
		for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++)
			StartTest.idle(10);
		// After the loop the latest dialog is taken to be the update dialog; the asserts below
		// check that it shows and that start-up has neither finished nor opened another screen.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// start-up waits for the answer
		assertFalse(login[0].get().isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		return dialog;
	}

	@Test
	public void onlyANewerServerVersionIsOffered() {
		// The default installed version gets no offer; 0.9 is offered 1.0 with forceUpdate 0, and
		// 1.0.1 is not offered 1.0.
		assertNull(UpdateService.findUpdate(app));
		installedVersion("0.9");
		Intent update = UpdateService.findUpdate(app);
		assertEquals("1.0", update.getStringExtra("apkVersion"));
		assertEquals(0, update.getIntExtra("forceUpdate", -1));
		installedVersion("1.0.1");
		assertNull(UpdateService.findUpdate(app));
	}

	@Test
	public void downloadShowsProgressAndHandsThePackageToTheInstaller() throws Exception {
		installedVersion("0.9");
		ActivityController<?>[] login = new ActivityController<?>[1];
		AlertDialog dialog = launchToUpdateDialog(login);
		assertEquals("检测到客户端有更新，是否下载?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the click start UpdateActivity and finish start-up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), download.getComponent().getClassName());
		assertEquals("1.0", download.getStringExtra("IntentUpdateVersion"));
		assertTrue(login[0].get().isFinishing());
		// Robolectric only records started activities, so UpdateActivity is built here from the
		// recorded intent.
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, download).setup().get();
		StartTest.awaitFinishing(update);
		// A bar at 100 shows that progress was reported to the end of the download.
		assertEquals(100, ((ProgressBar) update.findViewById(R.id.update_downloadbar)).getProgress());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points to must hold exactly the served package and sit at
		// Directory.getApkLocalPath.
		assertArrayEquals(PACKAGE, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertEquals(Directory.getApkLocalPath(), install.getData().getPath());
	}

	@Test
	public void cancelGoesOnToHome() throws Exception {
		installedVersion("0.9");
		ActivityController<?>[] login = new ActivityController<?>[1];
		launchToUpdateDialog(login).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// follow checks that start-up finishes and that HomeActivity opens next.
		StartTest.follow(login[0], HomeActivity.class);
	}

	@Test
	public void forcedUpdateOffersOnlyExit() throws Exception {
		// Sets forceUpdate to 1 in the server's version table through its execSql request, with
		// the update wrapped in a select.
		DataAccessFacade.getInstance().requestServer("<request><function name='execSql'/><params>"
				+ "<sql>select count(*) from final table (update dlsys.tcClientVersion set forceUpdate = 1)</sql></params></request>");
		installedVersion("0.9");
		ActivityController<?>[] login = new ActivityController<?>[1];
		AlertDialog dialog = launchToUpdateDialog(login);
		assertEquals("您的客户端需升级才能继续使用，是否下载?", shadowOf(dialog).getMessage().toString());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With a forced update the negative button exits: start-up finishes, and after 300 ms of
		// idling no other screen has been started.
		assertTrue(login[0].get().isFinishing());
		StartTest.idle(300);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void downloadResumesFromWhereItStopped() throws Exception {
		// the first 1000 bytes came before: marked, so that a fresh download would show
		File part = new File(Directory.DIR_UPDATE + "resume.apk" + HttpTransByBreakPoint.PART_SUFFIX);
		// The part file is DIR_UPDATE plus the target name plus PART_SUFFIX; the 'X' bytes are
		// unlike the package, so they survive only if the download kept the part file.
		byte[] head = new byte[1000];
		Arrays.fill(head, (byte) 'X');
		FileOutputStream out = new FileOutputStream(part);
		out.write(head);
		out.close();
		// The target update/resume.apk is read back below as resume.apk in Directory.DIR_UPDATE.
		assertTrue(new HttpTransByBreakPoint().download("download/publicinspect.apk", "update/resume.apk", SysConfig.serverURL));
		byte[] file = Files.readAllBytes(new File(Directory.DIR_UPDATE + "resume.apk").toPath());
		assertEquals(PACKAGE.length, file.length);
		assertArrayEquals(head, Arrays.copyOf(file, 1000));
		// Bytes from 1000 on must match the package from offset 1000, so the transfer resumed
		// exactly at the part file's length; once the download completes the part file no longer
		// exists.
		assertArrayEquals(Arrays.copyOfRange(PACKAGE, 1000, PACKAGE.length), Arrays.copyOfRange(file, 1000, file.length));
		assertFalse(part.exists());
		// a file the server does not offer
		assertFalse(new HttpTransByBreakPoint().download("download/none.apk", "update/none.apk", SysConfig.serverURL));
		// A failed download returns false and leaves no target file behind.
		assertFalse(new File(Directory.DIR_UPDATE + "none.apk").exists());
	}

	@Test
	public void gridApkDownloadInstallsAndTheReplacedClientDropsIt() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		File apk = new File(Directory.getApkLocalPath());
		// run is called directly, so the download happens on the test thread and is finished when
		// the call returns.
		new ApkDownloadThread(HomeActivity.getGridAdapter(home), null, UpdateBusiness.NAME_APK, "download/publicinspect.apk", apk).run();
		assertArrayEquals(PACKAGE, Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), install.getData());
		// another package replaced: kept; this client replaced: the package is no longer needed
		home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other")));
		// Idling delivers the broadcast to the receivers the home screen registered.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(apk.exists());
		// Only a replace of this app's own package removes the downloaded apk.
		home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + home.getPackageName())));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(apk.exists());
	}
}
