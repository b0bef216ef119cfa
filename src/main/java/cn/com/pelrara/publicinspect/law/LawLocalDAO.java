/*
 * Builds both lists through converters that map one row to a LawItemBO: MAP_PROCESSOR for server
 * rows keyed by upper-case names, CURSOR_PROCESSOR for cursor rows in COLS order. Both methods
 * return a new ArrayList, and the server method returns null when the request fails.
 */
package cn.com.pelrara.publicinspect.law;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 法律法规字典的读取：服务器（函数getLawDicItemList）或本地表LawDicType（由LawLocalSaveThread写入）.
 * parent为null时取目录（1～4级：分类与条例），否则取parent的下级项；都按编码排序.
 */
public class LawLocalDAO {
	private static final String TAG = "[LawLocalDAO]";
	/**
	 * The order must match the cursor indexes 0 to 4 read by CURSOR_PROCESSOR.
	 */
	private static final String[] COLS = { "LawTypeID", "LawTypeCode", "LawTypeName", "SeniorID", "LawLevelID" };

	private static final IMapProcessor<LawItemBO> MAP_PROCESSOR = new IMapProcessor<LawItemBO>() {
		@Override
		public LawItemBO convert(Object srcMap) {
			Map<?, ?> map = (Map<?, ?>) srcMap;
			// Server keys are upper-case, unlike the mixed-case local column names.
			return new LawItemBO(TypeConvert.parseInt(map.get("LAWTYPEID"), 0), (String) map.get("LAWTYPECODE"),
					(String) map.get("LAWTYPENAME"), TypeConvert.parseInt(map.get("SENIORID"), 0),
					TypeConvert.parseInt(map.get("LAWLEVELID"), 0));
		}
	};

	private static final ICursorProcessor CURSOR_PROCESSOR = new ICursorProcessor() {
		@Override
		public Object convert(Object src) {
			Cursor cursor = (Cursor) src;
			return new LawItemBO(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3),
					cursor.getInt(4));
		}
	};

	/** 服务器上的字典项；取数失败时为null. */
	public ArrayList<LawItemBO> getLawDicItemListFromServer(LawItemBO parent) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getLawDicItemList'/><params>");
		// The seniorID element is sent only for a parent and carries its id.
		if (parent != null)
			sb.append("<seniorID>").append(parent.getId()).append("</seniorID>");
		sb.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		// An error code and a null list from getDataList both end in a logged error and null.
		List<LawItemBO> list = result.getErrorCode() == 0 ? result.getDataList(MAP_PROCESSOR) : null;
		if (list == null) {
			Logger.error(TAG, "[getLawDicItemListFromServer]" + result.getErrorDesc());
			return null;
		}
		return new ArrayList<LawItemBO>(list);
	}

	/** 本地表中的字典项. */
	public ArrayList<LawItemBO> getLawDicItemListFromLocal(LawItemBO parent) {
		// With no parent the filter is level 4 and below, giving categories and laws; otherwise it
		// takes direct children by SeniorID. Ordering by LawTypeCode yields preorder because each
		// code extends its parent's.
		List<LawItemBO> list = DBHelper.query("LawDicType", COLS, parent == null ? "LawLevelID <= 4" : "SeniorID = ?",
				parent == null ? null : new String[] { String.valueOf(parent.getId()) }, CURSOR_PROCESSOR, null, null,
				"LawTypeCode", null);
		return new ArrayList<LawItemBO>(list);
	}
}
