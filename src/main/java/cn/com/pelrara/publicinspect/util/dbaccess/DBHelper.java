/*
 * Runs a query on the shared writable database and maps each row through the caller's
 * ICursorProcessor.
 */
package cn.com.pelrara.publicinspect.util.dbaccess;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.itf.ICursorProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地库查询辅助
 */
public final class DBHelper {
	private DBHelper() {
	}

	/** 参数同 SQLiteDatabase.query；每行交给 processor 转换，结果按行序返回。 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> query(String table, String[] columns, String selection, String[] selectionArgs,
			ICursorProcessor processor, String groupBy, String having, String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = DBOpenHelper.getWritableDatabase().query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
		try {
			// The cursor is closed even if a conversion throws; no rows gives an empty list, and
			// the unchecked cast means a processor returning the wrong type fails only where the
			// list is read.
			while (cursor.moveToNext())
				list.add((T) processor.convert(cursor));
		} finally {
			cursor.close();
		}
		return list;
	}
}
