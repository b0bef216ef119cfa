/*
 * Owns the single SQLiteOpenHelper for publicinspect.db: getWritableDatabase creates it lazily for
 * the current application object, and when the database file does not yet exist its onCreate reads
 * the schema resource and executes it statement by statement.
 */
package cn.com.pelrara.publicinspect.util.dbaccess;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.pelrara.publicinspect.PublicInspectApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地 SQLite 库 publicinspect.db。建库时执行随应用发布的 localdb.sql（类路径根目录，分号分隔的语句）。
 */
public final class DBOpenHelper {
	static final String DB_NAME = "publicinspect.db";
	static final String SCHEMA_FILE = "/localdb.sql";
	private static SQLiteOpenHelper helper;
	private static Context helperContext;

	private DBOpenHelper() {
	}

	/** 共享的可写库；被调用方关闭后再次调用会重新打开。 */
	public static synchronized SQLiteDatabase getWritableDatabase() {
		// 应用对象换了（如新的测试）就换新的 helper
		if (helperContext != PublicInspectApp.getInstance()) {
			helperContext = PublicInspectApp.getInstance();
			helper = new Helper(helperContext);
		}
		return helper.getWritableDatabase();
	}

	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			// Version 1 with an empty onUpgrade means a change to localdb.sql reaches only newly
			// created databases.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Splitting on every semicolon means one inside a literal or trigger body would cut
			// the statement; blank pieces, such as the one after the final semicolon, are skipped.
			for (String sql : readSchema().split(";"))
				if (sql.trim().length() > 0)
					db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static String readSchema() {
		InputStream in = DBOpenHelper.class.getResourceAsStream(SCHEMA_FILE);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + SCHEMA_FILE, e);
		}
	}
}
