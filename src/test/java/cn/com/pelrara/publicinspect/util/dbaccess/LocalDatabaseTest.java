/*
 * Uses the real PublicInspectApp to open the app database through DBOpenHelper and confirms that
 * the schema creates the tables other code queries. It then closes the shared handle and checks
 * two things: a later getWritableDatabase call returns an open database, and DBHelper.query still
 * reads rows written before the close.
 */
package cn.com.pelrara.publicinspect.util.dbaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.itf.ICursorProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = PublicInspectApp.class)
public class LocalDatabaseTest {

	@Test
	public void schemaCreatesTheTablesTheCodeQueriesAndReopensAfterClose() {
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		// A count of 1 in sqlite_master means the table exists. The table name is passed as the
		// assertion message, so a failure names the missing table.
		for (String table : Arrays.asList("Task", "Execute", "LawDicType", "MainType")) {
			Cursor c = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?",
					new String[] { table });
			c.moveToFirst();
			assertEquals(table, 1, c.getInt(0));
			c.close();
		}
		// Two rows with different EventTypeID values, so the filter below can be seen to select
		// only one.
		db.execSQL("insert into MainType(ID, Name, EventTypeID) values (?,?,?)", new Object[] { 1, "市容", 2 });
		db.execSQL("insert into MainType(ID, Name, EventTypeID) values (?,?,?)", new Object[] { 2, "环卫", 3 });
		// LawLocalSaveThread closes the shared database after saving.
		db.close();

		// After close the helper must hand back an open database, not the closed one.
		SQLiteDatabase again = DBOpenHelper.getWritableDatabase();
		assertTrue(again.isOpen());
		// Only ID 1 has EventTypeID 2. The processor reads column index 1, which is Name in the
		// given projection order.
		List<String> names = DBHelper.query("MainType", new String[] { "ID", "Name" }, "EventTypeID = 2", null,
				new ICursorProcessor() {
					@Override
					public Object convert(Object cursor) {
						return ((Cursor) cursor).getString(1);
					}
				}, null, null, null, null);
		assertEquals(Arrays.asList("市容"), names);
	}
}
