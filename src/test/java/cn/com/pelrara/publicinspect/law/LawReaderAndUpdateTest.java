package cn.com.pelrara.publicinspect.law;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/** A press at x and a release there, as the reader's touch listener gets them. */
	private static void drag(turntest reader, float x) {
		long t = SystemClock.uptimeMillis();
		reader.pageWidget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
		reader.pageWidget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void readerTurnsPagesBothWaysAndStopsAtTheEnds() throws Exception {
		StringBuilder book = new StringBuilder();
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
		drag(reader, 10);
		drag(reader, 10);
		assertEquals(0, reader.pageFactory.page);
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
		Cursor c = DBOpenHelper.getWritableDatabase().rawQuery("select count(*) from LawDicType where SeniorID = ?",
				new String[] { String.valueOf(id) });
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void newerLawDataIsOfferedAndItsScriptsRunOnce() throws Exception {
		LawUpdateDAO dao = new LawUpdateDAO();
		assertArrayEquals(new String[] { "2", "lawdata-2.sql", "1", "新增《福州市城市道路管理办法》", "download/lawdata-2.sql" },
				dao.getUpdateInfo());
		// a broken script is dropped and the data keeps its version
		write(new File(Directory.DIR_UPDATE + "lawdata-2.sql"), "insert into NoSuchTable values (1);");
		assertEquals(0, dao.runDownloadedScripts());
		assertEquals("2", dao.getUpdateInfo()[0]);

		write(new File(Directory.DIR_UPDATE + "lawdata-2.sql"), "delete from LawDicType where SeniorID = 14;\n"
				+ "insert into LawDicType values (141, '0201010301', '第一条 为了加强城市道路管理，保障城市道路完好，制定本办法。', 14, 5);\n"
				+ "insert into LawDicType values (142, '0201010302', '第二条 未经批准，任何单位和个人不得占用或者挖掘城市道路。', 14, 5);");
		write(new File(Directory.DIR_UPDATE + "publicinspect.apk"), "not a script");
		assertEquals(1, dao.runDownloadedScripts());
		assertEquals(2, localLaws(14));
		assertEquals(0, dao.runDownloadedScripts());
		assertNull(dao.getUpdateInfo());
	}
}
