/*
 * Covers the page-turning text reader and the law data update flow. The reader reads 1.txt from
 * external storage, so each reader test writes or deletes that file before building turntest. The
 * update tests rely on StubServer offering law data version 2. They check the prompt, the download
 * through UpdateActivity, and how LawUpdateDAO runs or drops scripts found in
 * Directory.DIR_UPDATE.
 */
package cn.com.pelrara.publicinspect.law;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.com.pelrara.publicinspect.update.UpdateActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LawReaderAndUpdateTest {
	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
	}

	@After
	public void tearDown() throws Exception {
		StubServer.stop();
	}

	private static void write(File file, String text) throws Exception {
		// Replaces any earlier file with the text's UTF-8 bytes.
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/** A press at x and a release there, as the reader's touch listener gets them. */
	private static void drag(turntest reader, float x) {
		long t = SystemClock.uptimeMillis();
		// Press and release share the same x and time, so the touched side alone decides the
		// direction: ten pixels from the right edge turns forward, x = 10 turns back.
		reader.pageWidget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
		reader.pageWidget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void readerTurnsPagesBothWaysAndStopsAtTheEnds() throws Exception {
		StringBuilder book = new StringBuilder();
		// Sixty lines of text make a book several pages long.
		for (int i = 1; i <= 60; i++)
			book.append("第").append(i).append("段 城市管理法律法规读本。\n");
		write(new File(Environment.getExternalStorageDirectory(), "1.txt"), book.toString());
		turntest reader = Robolectric.buildActivity(turntest.class).setup().visible().get();
		float right = turntest.width - 10;
		drag(reader, right);
		assertEquals(1, reader.pageFactory.page);
		drag(reader, right);
		assertEquals(2, reader.pageFactory.page);
		drag(reader, 10);
		assertEquals(1, reader.pageFactory.page);
		// Two back turns from page 1: the first reaches page 0, and the second is ignored at the
		// start.
		drag(reader, 10);
		drag(reader, 10);
		assertEquals(0, reader.pageFactory.page);
		// Turns forward at most 200 times until the last page. One more forward turn must then
		// leave the page unchanged.
		for (int i = 0; i < 200 && !reader.pageFactory.isLastPage(); i++)
			drag(reader, right);
		int last = reader.pageFactory.page;
		drag(reader, right);
		assertEquals(last, reader.pageFactory.page);
	}

	@Test
	public void readerWithoutTheBookSaysWhereToPutIt() {
		new File(Environment.getExternalStorageDirectory(), "1.txt").delete();
		Robolectric.buildActivity(turntest.class).setup();
		assertEquals("电子书不存在,请将《1.txt》放在sdcard根目录下", ShadowToast.getTextOfLatestToast());
	}

	private static int localLaws(int id) {
		// The id is bound as a query argument; the cursor is closed after the count is read.
		Cursor c = DBOpenHelper.getWritableDatabase().rawQuery("select count(*) from LawDicType where SeniorID = ?",
				new String[] { String.valueOf(id) });
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private static AlertDialog prompt() {
		// ProgressDialog extends AlertDialog, so it is skipped to find the update question itself.
		// Returns null when no such dialog is showing.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog))
				return (AlertDialog) d;
		return null;
	}

	@Test
	public void newerLawDataIsPromptedDownloadedAndRunOnReturn() throws Exception {
		// With the catalogue cleared, LawActivity loads again and then shows the update question
		// this test waits for.
		LawActivity.mLawDicTypeList = null;
		ActivityController<LawActivity> controller = Robolectric.buildActivity(LawActivity.class).setup();
		LawActivityTest.await(() -> prompt() != null);
		AlertDialog prompt = prompt();
		assertEquals("法律法规数据有更新，是否现在下载？", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting sends the update broadcast and starts UpdateActivity with the script name
		// lawdata-2.sql and size 1024.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK", sent.get(sent.size() - 1).getAction());
		Intent update = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("lawdata-2.sql", update.getStringExtra("IntentUpdateName"));
		assertEquals(1024, update.getIntExtra("IntentUpdateSize", 0));

		final UpdateActivity download = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
		// UpdateActivity finishes once the download ends. Pausing and resuming the catalogue then
		// runs the script, which adds two rows under SeniorID 14. Afterwards no update is pending
		// and no script is left to run.
		LawActivityTest.await(() -> download.isFinishing());
		controller.pause().resume();
		assertEquals(2, localLaws(14));
		assertNull(new LawUpdateDAO().getUpdateInfo());
		assertEquals(0, new LawUpdateDAO().runDownloadedScripts());
	}

	@Test
	public void brokenUpdateScriptIsDroppedAndTheUpdateStaysOffered() throws Exception {
		LawUpdateDAO dao = new LawUpdateDAO();
		// Element 0 of getUpdateInfo is the offered version, still "2" before any script has run.
		assertEquals("2", dao.getUpdateInfo()[0]);
		// A failing script and a file that is not a script are placed in the update folder.
		// runDownloadedScripts reports 0 and deletes the failing script, and version 2 is still
		// offered.
		write(new File(Directory.DIR_UPDATE + "lawdata-2.sql"), "insert into NoSuchTable values (1);");
		write(new File(Directory.DIR_UPDATE + "publicinspect.apk"), "not a script");
		assertEquals(0, dao.runDownloadedScripts());
		assertFalse(new File(Directory.DIR_UPDATE + "lawdata-2.sql").exists());
		assertEquals("2", dao.getUpdateInfo()[0]);
	}
}
