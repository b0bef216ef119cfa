/*
 * Reads the type dictionaries from the local database through DBHelper: the three list methods
 * return ID/Name maps ordered by ID, the name lookups re-run the matching list query and scan it
 * with nameOf, and getDescriptionTypes returns the Description column for one sub-type.
 */
package cn.com.pelrara.publicinspect.util.eventtype;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 本地库中的事件类型字典：事件类型（EventType）、大类（MainType）、小类（SubType，按大类）及小类的案件描述常用语（DescriptionType）.
 * 每项为 "ID"、"Name"。
 */
public class EventTypeDAO {
	/** 第一列为 ID、第二列为 Name 的行。 */
	public static final ICursorProcessor ID_NAME = new ICursorProcessor() {
		// Columns are read by position, so every query using ID_NAME must request ID before Name.
		@Override
		public Object convert(Object cursor) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("ID", ((Cursor) cursor).getString(0));
			item.put("Name", ((Cursor) cursor).getString(1));
			return item;
		}
	};

	public List<HashMap<String, String>> getEventTypeList() {
		return DBHelper.query("EventType", new String[] { "ID", "Name" }, null, null, ID_NAME, null, null, "ID", null);
	}

	public List<HashMap<String, String>> getMainTypeList(String eventTypeID) {
		return DBHelper.query("MainType", new String[] { "ID", "Name" }, "EventTypeID = ?", new String[] { eventTypeID },
				ID_NAME, null, null, "ID", null);
	}

	public List<HashMap<String, String>> getSubTypeList(String eventTypeID, String mainTypeID) {
		// Rows are selected by mainTypeID alone.
		return DBHelper.query("SubType", new String[] { "ID", "Name" }, "MainTypeID = ?", new String[] { mainTypeID }, ID_NAME,
				null, null, "ID", null);
	}

	public String getEventTypeName(String eventTypeID) {
		// Each lookup queries the database again; nothing is cached.
		return nameOf(getEventTypeList(), eventTypeID);
	}

	public String getMainTypeName(String eventTypeID, String mainTypeID) {
		return nameOf(getMainTypeList(eventTypeID), mainTypeID);
	}

	public String getSubTypeName(String eventTypeID, String mainTypeID, String subTypeID) {
		return nameOf(getSubTypeList(eventTypeID, mainTypeID), subTypeID);
	}

	/** 该小类的案件描述常用语，没有时为 null。 */
	public String[] getDescriptionTypes(String eventTypeID, String mainTypeID, String subTypeID) {
		// No orderBy is given, so the phrases come in whatever order SQLite returns them.
		List<String> list = DBHelper.query("DescriptionType", new String[] { "Description" },
				"EventTypeID = ? AND MainTypeID = ? AND SubTypeID = ?", new String[] { eventTypeID, mainTypeID, subTypeID },
				new ICursorProcessor() {
					@Override
					public Object convert(Object cursor) {
						return ((Cursor) cursor).getString(0);
					}
				}, null, null, null, null);
		// An empty result gives null rather than an empty array, so callers must check for null.
		return list.isEmpty() ? null : list.toArray(new String[list.size()]);
	}

	private static String nameOf(List<HashMap<String, String>> list, String id) {
		// A linear scan; an unknown ID returns "" rather than null.
		for (HashMap<String, String> item : list)
			if (item.get("ID").equals(id))
				return item.get("Name");
		return "";
	}
}
