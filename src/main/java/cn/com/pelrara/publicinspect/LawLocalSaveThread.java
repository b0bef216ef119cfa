/*
 * Background thread that replaces LawDicType rows with the given items. It deletes every row whose
 * id is in the list, then inserts one row per item, all in one transaction, so a failure rolls
 * back both steps. Both statements bind their values from a single pass over the list. Errors are
 * logged, not thrown, and the database is closed when run ends.
 */
package cn.com.pelrara.publicinspect;

import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;

public final class LawLocalSaveThread extends Thread {
	/**
	 * Each element must be a LawItemBO, or the cast in run throws ClassCastException before the
	 * database is opened.
	 */
	final private ArrayList list;
	public LawLocalSaveThread(String threadName, ArrayList list) {
		super(threadName);
		this.list = list;

	}

	public final void run() {
		StringBuilder deleteStatement = new StringBuilder();
		ArrayList<Object> idArgs = new ArrayList<Object>();
		ArrayList<Object[]> insertArgsList = new ArrayList<Object[]>();
		String insertStatement = " insert into LawDicType(LawTypeID, LawTypeCode, LawTypeName, SeniorID, LawLevelID) values (?,?,?,?,?)";

		deleteStatement.append(" delete from LawDicType where lawTypeid in "
				+ "(");

		for (int i=0; i< list.size(); i++) {
			LawItemBO item = (LawItemBO) list.get(i);
			deleteStatement.append("?,");
			idArgs.add(item.getId());

			// the name is passed as a bound value
			insertArgsList.add(new Object[] { item.getId(), item.getCode(),
					String.valueOf(item.getName()).replace("*", ""),
					item.getParentId(), item.getLevel() });
		}
		// The -999 closes the IN list after the last "?,". For example, ids 5 and 7 give "in
		// (?,?,-999)" with args [5,7], and an empty list gives "in (-999)" with no args.
		deleteStatement.append("-999)");
		SQLiteDatabase database = DBOpenHelper.getWritableDatabase();
		try {

			database.beginTransaction();
			//打事务
			database.execSQL(deleteStatement.toString(), idArgs.toArray());
			int j = 0;
			for (; j < insertArgsList.size(); j++) {
				Object[] insertArgs = insertArgsList.get(j);
				if (insertArgs != null) {
					database.execSQL(insertStatement, insertArgs);
				}
			}
			// Reached only after every statement succeeded. Without this call, endTransaction
			// rolls back both the delete and the inserts.
			database.setTransactionSuccessful();
		} catch (Exception e1) {
			Logger.error("[LawLocalDAO]", "保存在线法律法规数据到本地失败",e1);
		} finally {
			// The transaction is ended (rolled back after a failure) and the database closed
			// whether the save succeeded or failed.
			if (database.inTransaction()) {
				database.endTransaction();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
	}
}
