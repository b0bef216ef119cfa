/*
 * Reads public event categories from the local database through DBHelper, with
 * PubEventTypeCursorConverter turning each row's ID and Name into a BaseBO. Main types come from
 * MainType, optionally filtered by EventTypeID. Sub types come from SubType, filtered by
 * MainTypeID and ordered by ID.
 */
package cn.com.pelrara.publicinspect.report;

import cn.com.pelrara.publicinspect.PubEventTypeCursorConverter;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.widget.bottomselector.BaseBO;

import java.util.List;

public class PublicEventTypeDAO
{

	public static final String[] COLS_USER =
	{ "ID", "Name", "EventTypeID", "ValUnit" };

	/**
	 * 获取公众事件大类列表。
	 * @param eventTypeId 公众事件类型id，大于0时按其过滤。
	 * @return 公众事件大类列表。
	 */
	public static List<BaseBO> getPublicMainTypeList(int eventTypeId)
	{
		String where = null;
		// A zero or negative id leaves the where clause null, so every main type is returned; a
		// positive int id is concatenated into the clause.
		if(eventTypeId > 0)
		{
			where = " EventTypeID = " + eventTypeId;
		}
		return DBHelper.query("MainType", new String[] { "ID", "Name" }, where,
				null, new PubEventTypeCursorConverter(), null, null, null,
				null);
	}
	
	/**
	 * 获取所有公众事件大类列表。
	 * @return 公众事件大类列表。
	 */
	public static List<BaseBO> getPublicMainTypeList()
	{
		return getPublicMainTypeList(0);
	}

	/**
	 * 获取公众事件大类下的小类列表（本地库 SubType 表，启动时随大类从服务器下载）。
	 * @param mainTypeId 公众事件大类id。
	 * @return 公众事件小类列表，没有小类时为空。
	 */
	public static List<BaseBO> getPublicSubTypeList(int mainTypeId)
	{
		// The main type id is passed as a bound argument for the ? placeholder.
		return DBHelper.query("SubType", new String[] { "ID", "Name" }, "MainTypeID = ?",
				new String[] { String.valueOf(mainTypeId) }, new PubEventTypeCursorConverter(), null, null, "ID", null);
	}
	
}
