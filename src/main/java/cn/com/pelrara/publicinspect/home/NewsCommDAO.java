/*
 * Fetches news comments either from the server, one page per request, or from the local
 * NewsComment table. Both outcomes go through HomeNewsDAO.toResult, so callers handle one result
 * shape. The server path also stores the total comment count in a static field, which the
 * comment-loading task reads afterwards to size the step-loading list. That value is shared by all
 * instances and reflects only the latest successful server request.
 */
package cn.com.pelrara.publicinspect.home;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.Hashtable;
import java.util.List;

/**
 * 新闻评论：从服务器分页取某条新闻的评论，本地库模式下读本地NewsComment表.
 * 结果与HomeNewsDAO相同，为Hashtable：bPass（Boolean）、result（ArrayList&lt;NewsCommBO&gt;，失败时为空表）.
 */
public class NewsCommDAO {
	private static final String TAG = "[NewsCommDAO]";
	/** 最近一次从服务器取评论时该新闻的评论总数（服务器在errorDesc中给出），未知时为-1. */
	private static int totalComms = -1;

	public static int getTotalComms() {
		return totalComms;
	}

	/**
	 * 从服务器取评论：commType为评论对象的类别（0 新闻），objectID为新闻ID，第pageIndex页（从1起），每页pageSize条.
	 */
	public Hashtable<String, Object> getCommsFromServivce(int commType, int objectID, int pageIndex, int pageSize) {
		// The request names the getPublicComment function and scopes it to the current city code
		// from SysConfig. commType, objectID and the paging values are inserted unchanged.
		String xml = "<?xml version='1.0' encoding='gb2312'?><request><product name='11'/>"
				+ "<function name='getPublicComment'/><params><cityCode>" + SysConfig.getNowcitycode() + "</cityCode>"
				+ "<commType>" + commType + "</commType><objectID>" + objectID + "</objectID>"
				+ "<pageIndex>" + pageIndex + "</pageIndex><pageSize>" + pageSize + "</pageSize></params></request>";
		CommonResult result = DataAccessFacade.getInstance().requestServer(xml);
		List<NewsCommBO> list = null;
		// An errorCode of 0 means success. On success errorDesc carries a number rather than a
		// message, so it is parsed here, keeping -1 when it does not parse.
		if (result.getErrorCode() == 0) {
			list = result.getDataList(NewsCommBO.getMapProcessor());
			totalComms = TypeConvert.parseInt(result.getErrorDesc(), -1);
		} else {
			Logger.error(TAG, "[getCommsFromServivce]" + result.getErrorDesc());
		}
		// A null list is how failure reaches toResult, both for a server error and for a failed
		// query below.
		return HomeNewsDAO.toResult(list);
	}

	/** 本地库中按时间倒序从第start条起的count条评论. */
	public Hashtable<String, Object> getCommsFromDB(int start, int count) {
		List<NewsCommBO> list = null;
		try {
			// The query has no selection, orders newest first and passes "start,count" as the SQL
			// limit clause. For example, start 10 with count 5 yields the 11th to 15th newest
			// comments.
			list = DBHelper.query("NewsComment", new String[] {"HumanName", "Content", "CreateTime"}, null, null,
					new ICursorProcessor() {
						@Override
						public Object convert(Object cursorObj) {
							Cursor c = (Cursor) cursorObj;
							// Columns are read by position and must match the order of the
							// projection above; reordering one requires reordering the other.
							return new NewsCommBO(c.getString(0), c.getString(1), c.getString(2));
						}
					}, null, null, "CreateTime desc", start + "," + count);
		} catch (Exception e) {
			// Any query error is logged and treated as a failure through the null list.
			Logger.error(TAG, "[getCommsFromDB]" + e.getMessage(), e);
		}
		return HomeNewsDAO.toResult(list);
	}
}
