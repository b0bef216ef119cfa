/*
 * Fetches pages of news from the server with an XML request, reads and writes the local News
 * table, and keeps a shared map of read and like counts. Every read returns the Hashtable built by
 * toResult, so server and local callers handle success and failure the same way. The server fetch
 * also records the total count in a static field. writeTimesCache fills the counts map from a
 * background thread, so both are shared by all callers.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.NewsTimesCacheThread;
import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 新闻数据：从服务器分页取新闻，本地库模式下读写本地News表，并缓存各新闻的阅读数与点赞数.
 * 取新闻的结果为Hashtable：bPass（Boolean，是否成功）、result（ArrayList&lt;HomeNewsBO&gt;，失败时为空表）.
 */
public class HomeNewsDAO {
	private static final String TAG = "[HomeNewsDAO]";
	/**
	 * The order must match the indices NewsCursorConverter reads, 0 for NewsID through 10 for
	 * CommentCount; adding or moving a column means changing both.
	 */
	private static final String[] COLS_NEWS = {"NewsID", "Title", "Content", "ImagePath", "CreateTime",
			"GoodCount", "ReadCount", "NewsDing", "IsAdvise", "NewsTypeID", "CommentCount"};
	/** 新闻ID → 阅读数/点赞数. */
	private static final Map<Integer, HomeNewsDAO$NewsTimesPair> timesCache =
			new ConcurrentHashMap<Integer, HomeNewsDAO$NewsTimesPair>();

	/** 最近一次从服务器取新闻时该类新闻的总数（服务器在errorDesc中给出），未知时为-1. */
	private static int totalNews = -1;

	public static int getTotalNews() {
		return totalNews;
	}

	public static String getTag() {
		return TAG;
	}

	public static Map<Integer, HomeNewsDAO$NewsTimesPair> getTimesCache() {
		return timesCache;
	}

	/** 在后台线程把新闻的阅读数与点赞数写入缓存. */
	public static void writeTimesCache(List newsList) {
		// Returns at once; the counts reach the cache only when the thread has run, so they may be
		// missing right after this call.
		new NewsTimesCacheThread("NewsTimesCache", newsList).start();
	}

	/** 新闻图片（服务器上的相对路径）的下载地址. */
	public static String getNewsImageChuang(String imagePath) {
		// Joins the server address and the relative path with one slash, so "img/1.jpg" becomes
		// ".../img/1.jpg"; a path that already starts with "/" gives a double slash.
		return SysConfig.getServerURL() + "/" + imagePath;
	}

	/**
	 * 从服务器取当前城市某类新闻的第pageIndex页（从1起），每页pageSize条.
	 */
	public Hashtable<String, Object> getNewsFromServivce(int pageIndex, int pageSize, int newsTypeID) {
		// The city code is read from SysConfig at call time, so after a city change the next
		// request asks for the new city.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getPublicNewsList'/>");
		sb.append("<params><cityCode>").append(SysConfig.getNowcitycode()).append("</cityCode>");
		sb.append("<newsTypeID>").append(newsTypeID).append("</newsTypeID>");
		sb.append("<pageIndex>").append(pageIndex).append("</pageIndex>");
		sb.append("<pageSize>").append(pageSize).append("</pageSize></params>");
		sb.append("</request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		List<HomeNewsBO> list = null;
		// errorCode 0 means success, and on success errorDesc carries the total count, not an
		// error text. Example: "57" sets totalNews to 57, and a non-number sets -1.
		if (result.getErrorCode() == 0) {
			list = result.getDataList(HomeNewsBO.getMapProcessor());
			totalNews = TypeConvert.parseInt(result.getErrorDesc(), -1);
		} else {
			// On failure list stays null, so toResult reports bPass false with an empty list, and
			// totalNews keeps its previous value.
			Logger.error(TAG, "[getNewsFromServivce]" + result.getErrorDesc());
		}
		return toResult(list);
	}

	/** 本地库中最新的count条新闻. */
	public static Hashtable<String, Object> getLearNews(int count) {
		// Same as starting at the newest row.
		return getLearNews(0, count);
	}

	/** 本地库中按时间倒序从第start条起的count条新闻. */
	public static Hashtable<String, Object> getLearNews(int start, int count) {
		List<HomeNewsBO> list = null;
		try {
			// The limit text is "start,count", SQLite's offset-then-count form: start 20 with
			// count 10 gives the 21st to 30th newest rows.
			list = DBHelper.query("News", COLS_NEWS, null, null, new NewsCursorConverter(), null, null,
					"CreateTime desc", start + "," + count);
		} catch (Exception e) {
			// A query failure is only logged; the caller gets bPass false and an empty list
			// instead of an exception.
			Logger.error(TAG, "[getLearNews]" + e.getMessage(), e);
		}
		return toResult(list);
	}

	/** 新闻存入本地库，已有同ID的则覆盖. */
	public static void saveNews(HomeNewsBO news) {
		// attachPath is not among the stored columns, matching COLS_NEWS, so items read back from
		// the local table have no attachPath.
		ContentValues values = new ContentValues();
		values.put("NewsID", news.getNewsId());
		values.put("Title", news.getTitle());
		values.put("Content", news.getContent());
		values.put("ImagePath", news.getImagePath());
		values.put("CreateTime", news.getCreateTime());
		values.put("GoodCount", news.getGoodCount());
		values.put("ReadCount", news.getReadCount());
		values.put("NewsDing", news.getNewsDing());
		values.put("IsAdvise", news.getIsAdvise());
		values.put("NewsTypeID", news.getNewsTypeID());
		values.put("CommentCount", news.getCommentCount());
		try {
			// With CONFLICT_REPLACE, a row that clashes on a unique key is replaced instead of
			// causing an error; any failure is only logged.
			DBOpenHelper.getWritableDatabase().insertWithOnConflict("News", null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			Logger.error(TAG, "[saveNews]" + e.getMessage(), e);
		}
	}

	/** 取数结果表：bPass为list是否非null，result为list的副本（null时为空表）；评论（NewsCommDAO）同用. */
	static Hashtable<String, Object> toResult(List<?> list) {
		// Example: null gives bPass false with an empty result, and a three-item list gives bPass
		// true with a three-item copy. The empty list is needed because a Hashtable cannot hold a
		// null value, and the copy keeps later changes to the caller's list out of the result.
		Hashtable<String, Object> table = new Hashtable<String, Object>();
		table.put("bPass", list != null);
		table.put("result", list != null ? new ArrayList<Object>(list) : new ArrayList<Object>());
		return table;
	}

	/** 本地News表的一行转成HomeNewsBO. */
	private static final class NewsCursorConverter implements ICursorProcessor {
		@Override
		public Object convert(Object cursorObj) {
			// Reads columns by index, so it depends on the query selecting COLS_NEWS in that
			// order.
			Cursor cursor = (Cursor) cursorObj;
			HomeNewsBO bo = new HomeNewsBO();
			bo.setNewsId(cursor.getInt(0));
			bo.setTitle(cursor.getString(1));
			bo.setContent(cursor.getString(2));
			bo.setImagePath(cursor.getString(3));
			bo.setCreateTime(cursor.getString(4));
			bo.setGoodCount(cursor.getInt(5));
			bo.setReadCount(cursor.getInt(6));
			bo.setNewsDing(cursor.getInt(7));
			bo.setIsAdvise(cursor.getInt(8));
			bo.setNewsTypeID(cursor.getInt(9));
			bo.setCommentCount(cursor.getInt(10));
			return bo;
		}
	}
}
