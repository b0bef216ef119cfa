/*
 * Checks the server for newer law data and runs downloaded SQL scripts against the local database.
 * getUpdateInfo compares the server version with the local one kept in the SP_LAW_DATA
 * preferences, and records a newer one under KEY_OFFERED. runDownloadedScripts copies that offered
 * value into KEY_VERSION only if every script ran. The expected order is therefore getUpdateInfo,
 * then the download into Directory.DIR_UPDATE, then runDownloadedScripts.
 */
package cn.com.pelrara.publicinspect.law;

import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.SqlFileFilter;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 法律法规数据更新：向服务器（函数getLawDataVersion）查询最新的数据版本，比本机的新时给出更新信息；
 * 下载到更新目录（Directory.DIR_UPDATE）的 *.sql 脚本在本地库执行.
 * 本机数据的版本与最近一次提示的版本记在SharedPreferences “SP_LAW_DATA”中，随应用发布的数据为版本1.
 */
public class LawUpdateDAO {
	private static final String TAG = "[LawUpdateDAO]";
	static final String SP_LAW_DATA = "SP_LAW_DATA";
	static final String KEY_VERSION = "LAW_DATA_VERSION";
	static final String KEY_OFFERED = "LAW_DATA_OFFERED";

	/**
	 * @return 版本、文件名、大小（KB）、说明、下载地址；没有更新或查询失败时为null
	 */
	public String[] getUpdateInfo() {
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				"<?xml version='1.0' encoding='gb2312'?><request><function name='getLawDataVersion'/><params/></request>");
		// A nonzero error code skips row conversion, so a failure is logged by the same branch as
		// an empty result; only the first row is used.
		List<String[]> rows = result.getErrorCode() != 0 ? null : result.getDataList(new IMapProcessor<String[]>() {
			@Override
			public String[] convert(Object srcMap) {
				Map<?, ?> row = (Map<?, ?>) srcMap;
				return new String[] { (String) row.get("VERSION"), (String) row.get("NAME"), (String) row.get("FILESIZE"),
						(String) row.get("REMARK"), (String) row.get("URL") };
			}
		});
		if (rows == null || rows.isEmpty()) {
			Logger.error(TAG, "查询法律法规数据版本失败: " + result);
			return null;
		}
		String[] info = rows.get(0);
		// Example: server "3" against stored "1" gives 3 > 1, so "3" is saved as offered and the
		// row is returned. An equal or lower server version returns null and leaves the
		// preferences untouched.
		if (TypeConvert.parseInt(info[0], 0) <= TypeConvert.parseInt(SharedPrefTool.getValue(SP_LAW_DATA, KEY_VERSION, "1"), 1))
			return null;
		SharedPrefTool.setValueArray(SP_LAW_DATA, new String[] { KEY_OFFERED }, new String[] { info[0] });
		return info;
	}

	/**
	 * 按文件名顺序执行更新目录中的 *.sql 脚本（分号分隔的语句，每个脚本一个事务），执行后删除；
	 * 全部成功时本机数据记为最近提示的版本.
	 * @return 执行成功的脚本数
	 */
	public int runDownloadedScripts() {
		File[] files = new File(Directory.DIR_UPDATE.toString()).listFiles(new SqlFileFilter(this));
		if (files == null || files.length == 0)
			return 0;
		// File.compareTo orders by path text, so "10.sql" runs before "9.sql"; zero-padded names
		// keep numeric order.
		Arrays.sort(files);
		int done = 0;
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		for (File file : files) {
			try {
				ByteArrayOutputStream script = new ByteArrayOutputStream();
				FileUtil.copy(new FileInputStream(file), script);
				db.beginTransaction();
				try {
					// Statements are cut at every ';', and blank pieces, such as the one after the
					// last ';', are skipped. A failing statement throws before
					// setTransactionSuccessful, so endTransaction rolls back that whole script.
					for (String sql : script.toString("UTF-8").split(";"))
						if (sql.trim().length() > 0)
							db.execSQL(sql);
					db.setTransactionSuccessful();
					done++;
				} finally {
					db.endTransaction();
				}
			} catch (Exception e) {
				Logger.error(TAG, "执行法律法规更新脚本失败: " + file, e);
			}
			// The script is deleted whether it succeeded or failed, so a failed one is not run
			// again on the next call.
			file.delete();
		}
		// A single failure leaves KEY_VERSION unchanged; if no version was ever offered, "1" is
		// written.
		if (done == files.length)
			SharedPrefTool.setValueArray(SP_LAW_DATA, new String[] { KEY_VERSION },
					new String[] { SharedPrefTool.getValue(SP_LAW_DATA, KEY_OFFERED, "1") });
		return done;
	}
}
