/*
 * Sends one SQL string to the server's execSql function through the shared DataAccessFacade and
 * returns the rows; the class keeps no state and is reached through instance().
 */
package cn.com.pelrara.publicinspect.tasks;

import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.List;
import java.util.Map;

/**
 * 在服务器数据库上执行查询（服务功能 execSql）。
 */
public class ExecSqlDAO {
	private static final ExecSqlDAO instance = new ExecSqlDAO();

	private ExecSqlDAO() {
	}

	public static ExecSqlDAO instance() {
		return instance;
	}

	/** 查询结果：每行一个 Map（列别名 → 值，空值不在其中）；失败时返回 null。 */
	public List<Map<String, String>> execSql(String sql) {
		// Ampersand is escaped first so the entities added for < and > are not escaped again:
		// "a<b" becomes "a&lt;b", whereas escaping & last would give "a&amp;lt;b".
		String xml = "<?xml version='1.0' encoding='gb2312'?><request><function name='execSql'/><params><sql>"
				+ sql.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</sql></params></request>";
		CommonResult result = DataAccessFacade.getInstance().requestServer(xml);
		// Any non-zero error code is logged with the whole result and reported to the caller as
		// null.
		if (result.getErrorCode() != 0) {
			Logger.error("[ExecSqlDAO]", result.toString());
			return null;
		}
		// Each row object from the facade is cast unchecked to a string map.
		return result.getDataList(new IMapProcessor<Map<String, String>>() {
			@Override
			public Map<String, String> convert(Object srcMap) {
				return (Map<String, String>) srcMap;
			}
		});
	}
}
