/*
 * Persists reports in a local SQLite table through DBOpenHelper's writable database. Each save
 * writes a few columns for querying, plus the whole PublicReportBO Java-serialized into the Data
 * column. Rows are replaced or deleted by UniqueID, and getMaxReportID reads the highest stored
 * ReportID.
 */
package cn.com.pelrara.publicinspect.report.util;

import android.content.ContentValues;
import android.database.Cursor;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本地上报记录（本地库 ReportRecord 表），按 uniqueID 存取。
 */
public class ReportRecord {
	private static final String TABLE = "ReportRecord";

	/** 本地记录中最大的上报ID，没有记录时为 0。 */
	public int getMaxReportID() {
		Cursor cursor = DBOpenHelper.getWritableDatabase().rawQuery("SELECT MAX(ReportID) FROM " + TABLE, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			// Closed in finally so the cursor is released even when reading the value throws.
			cursor.close();
		}
	}

	/** 保存（同一 uniqueID 覆盖）上报及其多媒体列表。 */
	public void saveRecord(PublicReportBO report) {
		ContentValues values = new ContentValues();
		values.put("UniqueID", report.getUniqueID());
		values.put("ReportID", report.getReportID());
		values.put("CellPhone", report.getCellPhone());
		values.put("StateID", report.getStateID());
		values.put("Stage", report.getStage());
		// SaveTime is the device's local time at the moment of saving, stored as text to the
		// second.
		values.put("SaveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		try {
			// ObjectOutputStream needs PublicReportBO and everything it references to be
			// Serializable, or writeObject throws NotSerializableException. That exception is an
			// IOException: it is caught here and logged, and the row is still replaced without a
			// Data value.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(report);
			out.close();
			values.put("Data", bytes.toByteArray());
		} catch (IOException e) {
			Logger.error("[ReportRecord]", "saveRecord " + report.getUniqueID(), e);
		}
		// replace issues INSERT OR REPLACE, so a row clashing on a unique column is removed and
		// the new one inserted.
		DBOpenHelper.getWritableDatabase().replace(TABLE, null, values);
	}

	public void deleteRecord(String uniqueID) {
		// A uniqueID with no matching row deletes nothing.
		DBOpenHelper.getWritableDatabase().delete(TABLE, "UniqueID = ?", new String[] { uniqueID });
	}
}
