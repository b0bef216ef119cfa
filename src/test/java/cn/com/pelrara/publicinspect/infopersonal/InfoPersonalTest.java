/*
 * Drives the personal-area screens end to end under Robolectric. Each test points
 * SysConfig.serverURL at a freshly started StubServer, then builds activities, clicks their views
 * and checks toasts, started intents and the locally stored current person. Activities are not
 * chained automatically: a test reads the intent a screen started through its shadow and builds
 * the next activity from it, so the order of pause, build and resume follows a real back stack.
 * Server work ends on other threads and posts back to the main looper, so the waits spin that
 * looper with short sleeps until the expected toast or view state appears.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.ConfigActivity;
import cn.com.pelrara.publicinspect.Waits;
import cn.com.pelrara.publicinspect.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect.qrcodeinfo.QRCodeInfoActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageBO;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageDetailActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Login from the home's person icon, the personal centre, the daily sign-in and the messages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InfoPersonalTest {
	/**
	 * Port 0 lets StubServer take any free port, and every DAO call in the test then uses that
	 * URL. The property is set before any activity is built, so it is in force for every screen
	 * and service the test starts.
	 */
	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		System.setProperty("robolectric.bindRealServices", "true");
	}

	/**
	 * Order matters: the app's background threads are awaited before the server stops. The
	 * property is cleared so it does not carry into other test classes.
	 */
	@After
	public void tearDown() throws Exception {
		Waits.appThreadsEnded();
		System.clearProperty("robolectric.bindRealServices");
		StubServer.stop();
	}

	/** Runs the main looper until a toast with this text shows. */
	private static void awaitToast(String text) throws InterruptedException {
		// Runs up to 1000 rounds of 10 ms, about ten seconds. Each round sleeps so the worker
		// thread can finish, then idles the main looper so posted results such as the toast run.
		// When the wait runs out, the final assert reports the last toast seen.
		for (int i = 0; i < 1000 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Fills both fields and presses the login button. Validation toasts appear at once, as the
	 * empty-field test asserts them without waiting, while a server login ends later, so callers
	 * await its toast.
	 */
	private static InfoPersonalLoginActivity tryLogin(InfoPersonalLoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_login_btn).performClick();
		return login;
	}

	/**
	 * Builds a fresh view for the last adapter position instead of reading a laid-out child, so it
	 * works whether or not the grid has been laid out. The last entry is the one the login test
	 * expects to change with the person type.
	 */
	private static String lastGridItem(HomeActivity home) {
		GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
		return ((TextView) grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid)
				.findViewById(R.id.grid_item_name)).getText().toString();
	}

	@Test
	public void loginFromPersonIconRestylesHomeAndOpensPersonalCentre() throws Exception {
		// setup() runs create, start, resume and visible, so the home is fully live when the
		// person icon is clicked.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.v2_home_person).performClick();
		// With no one logged in, the icon only toasts and asks for the login screen for a result,
		// with request code 3.
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		ShadowActivity.IntentForResult forResult = shadowOf(home.get()).getNextStartedActivityForResult();
		assertEquals(InfoPersonalLoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
		assertEquals(3, forResult.requestCode);

		// The home is paused while the login screen is in front, as on a device. It is resumed
		// only after the login, so its resume sees the new person.
		home.pause();
		InfoPersonalLoginActivity login = Robolectric.buildActivity(InfoPersonalLoginActivity.class, forResult.intent).setup().get();
		tryLogin(login, "13800000020", "123456");
		awaitToast("登录成功");
		// A successful login finishes the login screen and stores the person, which
		// queryCurinfoPersonal reads back.
		assertTrue(login.isFinishing());
		assertEquals("13800000020", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
		// the login broadcast reached the home grid, and back on the home the grid has the staff entries
		assertEquals(2, XGridViewAdapter.getPersonInfo(HomeActivity.getGridAdapter(home.get())).getPersonType());
		// After the resume, the last grid entry is the one the staff person type gets, not the
		// citizen's.
		home.resume();
		assertEquals("处置平台", lastGridItem(home.get()));

		// Once a person is logged in, the same icon starts the personal centre directly instead of
		// asking for a result.
		home.get().findViewById(R.id.v2_home_person).performClick();
		Intent centre = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(InfoPersonActivity.class.getName(), centre.getComponent().getClassName());
		InfoPersonActivity person = Robolectric.buildActivity(InfoPersonActivity.class, centre).setup().get();
		// Name and phone come from the person stored by the login for this number.
		assertEquals("陈志强", ((TextView) person.findViewById(R.id.v2_me_info_name)).getText().toString());
		assertEquals("13800000020", ((TextView) person.findViewById(R.id.v2_me_info_phone)).getText().toString());
		person.findViewById(R.id.v2_me_anjian_rl).performClick();
		// The target class is compared by name, so this test needs no import of that activity.
		assertEquals("cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity",
				shadowOf(person).getNextStartedActivity().getComponent().getClassName());
		person.findViewById(R.id.v2_me_xiaoxi_rl).performClick();
		assertEquals(MessageActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
		// 设置 leads to feedback and the QR code
		person.findViewById(R.id.v2_me_shezhi_rl).performClick();
		// The configuration screen is built from the intent the settings row started, so its own
		// row clicks can be checked.
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class, shadowOf(person).getNextStartedActivity()).setup().get();
		config.findViewById(R.id.config_item_feedback_rlt).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
		config.findViewById(R.id.config_item_qrcode_rlt).performClick();
		assertEquals(QRCodeInfoActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
		InfoPersonalLoginActivity login = Robolectric.buildActivity(InfoPersonalLoginActivity.class).setup().get();
		// An empty phone is checked before an empty password, and both are refused with a toast
		// before any server call. The wrong password does reach the server: the screen stays open
		// and the stored phone stays empty.
		tryLogin(login, "", "123456");
		assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
		tryLogin(login, "13800000001", "");
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		tryLogin(login, "13800000001", "654321");
		awaitToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		// With no login, the stored person comes back non-null and its phone reads as empty.
		assertEquals("", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
	}

	@Test
	public void signInOncePerDayFromTheHomeGridOrThePersonalCentre() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
		// Before login, grid position 5 only opens the login screen. After login, the same
		// position signs in.
		grid.getAdapter().getView(5, null, grid).performClick();
		assertEquals(InfoPersonalLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Logging in through the DAO skips the login screen, so the test sends LOGIN_SUCCESS
		// itself. It then idles the looper so the home's receiver updates the grid before the
		// second click.
		assertEquals(0, InfoPersonalDAO.login("13800000001", "123456").getErrorCode());
		home.sendBroadcast(new Intent(HomeActivity.LOGIN_SUCCESS));
		shadowOf(Looper.getMainLooper()).idle();
		grid.getAdapter().getView(5, null, grid).performClick();
		awaitToast("签到成功");
		// The personal centre built without an intent still reads the stored person. A second
		// sign-in on the same day is refused with a toast.
		InfoPersonActivity person = Robolectric.buildActivity(InfoPersonActivity.class).setup().get();
		person.findViewById(R.id.v2_me_sign_ll).performClick();
		awaitToast("今天已经签到过了");
	}

	@Test
	public void polledMessagesShowOnTheBadgeAndReadingOneCountsDown() throws Exception {
		// the seeded citizen has eleven messages on the server
		assertEquals(0, InfoPersonalDAO.login("13800000001", "123456").getErrorCode());
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		View badge = home.get().findViewById(R.id.v2_home_new_message_tip);
		assertEquals(View.GONE, badge.getVisibility());
		// the home set the polling alarm; its start of PollingService fetches the messages
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The alarm repeats every 30000 ms. Robolectric does not fire alarms, so the intent saved
		// in its PendingIntent is used to start PollingService by hand, with flags 0 and start id
		// 1.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(30000, alarm.interval);
		Intent poll = shadowOf(alarm.operation).getSavedIntent();
		Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
		// The badge turns visible once the fetched messages reach the home through the main
		// looper.
		for (int i = 0; i < 1000 && badge.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		TextView count = (TextView) home.get().findViewById(R.id.v2_home_new_message_tip_txt);
		// Eleven unread messages are shown as "10+".
		assertEquals("10+", count.getText().toString());

		home.get().findViewById(R.id.v2_home_message).performClick();
		// The home started the list through the application context, so the intent is read from
		// the application's shadow rather than the activity's.
		Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), list.getComponent().getClassName());
		home.pause();
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, list).setup().get();
		ListView rows = (ListView) messages.findViewById(R.id.message_list);
		// The list loads on a worker thread, so this loop waits until rows arrive.
		for (int i = 0; i < 1000 && rows.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(11, rows.getAdapter().getCount());
		// The newest message, the eleventh, heads the list.
		assertEquals("您上报的第11件问题已受理", ((MessageBO) rows.getAdapter().getItem(0)).getTitle());
		shadowOf(rows).performItemClick(0);
		Intent open = shadowOf(messages).getNextStartedActivity();
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
		assertEquals("感谢您的参与，处理进展可在“我的案件”中查看。", ((TextView) detail.findViewById(R.id.txt_content)).getText().toString());

		// Opening one message marks it read, so on resume the badge counts down from eleven to
		// "10".
		home.resume();
		assertEquals("10", count.getText().toString());
	}
}
