/*
 * Sets up the task-handling tests and gives them shared steps. Before each test it points
 * SysConfig at a newly started StubServer, makes paused AsyncTasks run on the calling thread, logs
 * in through InfoPersonalDAO and marks the user online. After each test it resets the AsyncTask
 * executor and stops the server. The static helpers act as a user would: openList builds the task
 * list, openDetail taps a row and builds the detail it started, and start and finishInto carry
 * intents and results between a caller and its child by hand, because Robolectric does not launch
 * started activities itself. Each helper that touches the UI ends by idling the main looper, so
 * posted work and dialogs have settled before the test asserts.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StubServer;

/** The stand-in server with the seeded cases, a staff user (陈志强, card 3501020, 受理中心) logged in, AsyncTasks run inline. */
public abstract class TaskTestSupport {
	@Before
	public void loginAsStaff() throws Exception {
		// Set first so that the login below and every later request go to this server.
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		// With AsyncTasks running inline, their background work finishes inside the call that
		// starts them, so idling the main looper is enough to deliver their results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Error code 0 is the success value checked throughout these tests; a failed login stops
		// the test here, before any screen opens.
		assertEquals(0, InfoPersonalDAO.login("13800000020", "123456").getErrorCode());
		UserConfig.setOnline(true);
	}

	@After
	public void stopServer() throws Exception {
		// Undoes overrideExecutor so the inline executor does not carry over into other test
		// classes.
		ShadowPausedAsyncTask.reset();
		StubServer.stop();
	}

	static void idle() {
		// Runs every task already posted to the main looper, which is where the results of the
		// inline AsyncTasks and any dialog shows land.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list as the staff home opens it (boType 2 待办, 4 经办), first page loaded. */
	static TaskListActivity openList(int boType) {
		// setup() drives create, start and resume; the boType extra chooses which list the
		// activity loads.
		TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class,
				new Intent().putExtra("boType", boType)).setup().get();
		idle();
		return list;
	}

	/** Taps the list's row of taskNum; returns the detail it starts, loaded. */
	static TaskDetailActivity openDetail(TaskListActivity list, String taskNum) {
		// Scans the adapter rather than the visible rows, so a row off screen is still found; the
		// adapter index is the position passed to performItemClick.
		TaskAdapter adapter = TaskListActivity.getAdapter(list);
		for (int i = 0; i < adapter.getCount(); i++)
			if (((TaskBO) adapter.getItem(i)).getTaskNum().equals(taskNum)) {
				TaskListActivity.getListView(list).getListView().performItemClick(null, i, i);
				return (TaskDetailActivity) start(list, TaskDetailActivity.class);
			}
		// Reached when no loaded row carries taskNum.
		throw new AssertionError("no row " + taskNum);
	}

	/** Builds the activity the caller last started for a result, visible and idle. */
	static <T extends Activity> T start(Activity caller, Class<T> type) {
		// peek leaves the started intent queued, so finishInto can later take the same intent with
		// getNextStartedActivityForResult.
		ShadowActivity.IntentForResult started = shadowOf(caller).peekNextStartedActivityForResult();
		// Compares the component class name, so a click that started a different screen fails here
		// and not later.
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, started.intent).setup().get();
		idle();
		return activity;
	}

	/** Hands the finished child's result back to the caller. */
	static void finishInto(Activity caller, Activity child) {
		// get, unlike peek, removes the intent, so each finishInto uses up the one start recorded
		// for the child; receiveResult then hands the caller the child's result code and data.
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		shadowOf(caller).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/** The message alert on top (not a progress dialog). */
	static AlertDialog alert() {
		// Idles first, so a dialog shown by a task that just finished is already the latest one.
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// ProgressDialog is a subclass of AlertDialog, so it has to be excluded explicitly; a
		// dialog that is no longer showing also fails the check.
		if (!(d instanceof AlertDialog) || d instanceof ProgressDialog || !d.isShowing())
			throw new AssertionError("no alert: " + d);
		return (AlertDialog) d;
	}

	static String message(AlertDialog alert) {
		return shadowOf(alert).getMessage().toString();
	}

	static void press(AlertDialog alert, int button) {
		// The click can start more work, and any follow-up dialog only appears after the idle.
		alert.getButton(button).performClick();
		idle();
	}

	/** One value of the server's database. */
	static String sql(String query) {
		// Reads column V of the first row, so every query aliases the wanted value as V; a query
		// that returns no row cannot yield a value here.
		return ExecSqlDAO.instance().execSql(query).get(0).get("V");
	}

	/** A citizen's report, as ReportDAO sends it. */
	static void report(String content) {
		// Sends the citizen report request XML straight through DataAccessFacade; content is
		// placed into the XML as given, and error code 0 means the server accepted the report.
		assertEquals(0, DataAccessFacade.getInstance().requestServer("<request><function name='publicReport'/><params><content>"
				+ content + "</content><address>福州市鼓楼区</address><extendIn>市容环境</extendIn><typeID>1</typeID>"
				+ "<latitude>26080000</latitude><lontitude>119300000</lontitude></params></request>").getErrorCode());
	}
}
