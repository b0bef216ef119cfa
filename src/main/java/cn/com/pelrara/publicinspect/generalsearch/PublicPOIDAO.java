/*
 * Queries nearby PublicPOIBO entries. The server functions getPublicPOI and getPublicPOINums are
 * called through an XML request built in request, and their rows are converted by PoiMapConverter.
 * In database mode the PublicPOI table is read, filtered by distance to a center, sorted nearest
 * first and cut to a count. getPublicPOINumbyType reuses that query with no limit, so both modes
 * count POIs the same way.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.database.Cursor;
import android.text.TextUtils;

import cn.com.pelrara.publicinspect.PoiMapConverter;
import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边地点（PublicPOIBO）：服务器按类型、关键字查询中心点半径（米）内由近及远的地点及各类型的数量；
 * 本地数据模式下取本地库PublicPOI表中'案件'或'机构'类的地点.
 */
public final class PublicPOIDAO {
	private static final String TAG = "[PublicPOIDAO]";

	private PublicPOIDAO() {
	}

	/** key为空时不限类型，keyword为空时不限名称地址；中心点（×1e6）无效（-1）时不限距离. 失败返回null. */
	public static List<OverlayItem> getPublicPOIbyTypeFromServer(String key, int radius, int count, int latE6, int lonE6,
			String keyword) {
		// Only the keyword is HTML-escaped before being placed in the XML, so characters such as <
		// or & in it do not break the request, while the numeric fields and the key are inserted
		// as they are.
		CommonResult result = request("getPublicPOI", "<key>" + key + "</key><radius>" + radius + "</radius><count>"
				+ count + "</count><latitude>" + latE6 + "</latitude><longitude>" + lonE6 + "</longitude><keyword>"
				+ (keyword == null ? "" : TextUtils.htmlEncode(keyword)) + "</keyword>");
		// Errors have already been logged in request, and the null here tells callers the fetch
		// failed.
		if (result.getErrorCode() != 0)
			return null;
		return result.getDataList(new PoiMapConverter());
	}

	/** 半径内各类型的地点数，逗号分隔，第i项为类型i（第0项为全部）；失败返回null. */
	public static String getPublicPOINumsFromServer(int radius, int latE6, int lonE6) {
		CommonResult result = request("getPublicPOINums", "<radius>" + radius + "</radius><latitude>" + latE6
				+ "</latitude><longitude>" + lonE6 + "</longitude>");
		// The raw comma-separated counts are returned for callers to split. For example, "5,8,13"
		// gives 13 for type 2.
		return result.getErrorCode() == 0 ? result.getResultStr() : null;
	}

	/** 本地库中类型为type（带引号的类型名，如'机构'）、离center不超过radius米的地点，由近及远至多count个. */
	public static List<OverlayItem> getPublicPOIbyType(String type, final GeoPoint center, int radius, int count) {
		// The quotes are removed before the query, so "'机构'" is matched as 机构. All rows of that
		// type are read and then filtered in memory.
		List<OverlayItem> list = DBHelper.query("PublicPOI", null, "Type = ?", new String[] { type.replace("'", "") },
				new ICursorProcessor() {
					@Override
					public Object convert(Object src) {
						Cursor cursor = (Cursor) src;
						Map<String, String> row = new HashMap<String, String>();
						for (int i = 0; i < cursor.getColumnCount(); i++)
							row.put(cursor.getColumnName(i), cursor.getString(i));
						return new PoiMapConverter().convert(row);
					}
				}, null, null, null, null);
		// Items farther than radius metres from center are dropped, and the rest are sorted by
		// distance and truncated.
		List<OverlayItem> near = new ArrayList<OverlayItem>();
		for (OverlayItem item : list)
			if (DistanceUtil.getDistance(center, item.getPoint()) <= radius)
				near.add(item);
		Collections.sort(near, new Comparator<OverlayItem>() {
			@Override
			public int compare(OverlayItem a, OverlayItem b) {
				return Double.compare(DistanceUtil.getDistance(center, a.getPoint()),
						DistanceUtil.getDistance(center, b.getPoint()));
			}
		});
		// The returned list may be a subList view of near rather than a separate copy.
		return near.size() > count ? near.subList(0, count) : near;
	}

	public static int getPublicPOINumbyType(String type, GeoPoint center, int radius) {
		// Integer.MAX_VALUE disables truncation, so the size is every matching POI within the
		// radius.
		return getPublicPOIbyType(type, center, radius, Integer.MAX_VALUE).size();
	}

	private static CommonResult request(String function, String params) {
		// The whole request is one XML string that declares gb2312 encoding, with the function
		// name and params inserted as they are.
		CommonResult result = DataAccessFacade.getInstance().requestServer("<?xml version='1.0' encoding='gb2312'?><request><function name='"
				+ function + "'/><params>" + params + "</params></request>");
		if (result.getErrorCode() != 0)
			Logger.error(TAG, function + ": " + result);
		return result;
	}
}
