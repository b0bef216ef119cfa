/*
 * Reads the event grade dictionary from the local database. It returns one map per row, holding
 * that row's ID and Name columns as strings.
 */
package cn.com.pelrara.publicinspect.dealhelper.eventtype;

import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.util.eventtype.EventTypeDAO;

import java.util.HashMap;
import java.util.List;

/**
 * 本地库中的事件紧急程度字典（EventGrade），每项为 "ID"、"Name".
 */
public class EventGradeDAO {
	public List<HashMap<String, String>> getEventGradeList() {
		return DBHelper.query("EventGrade", new String[] { "ID", "Name" }, null, null, EventTypeDAO.ID_NAME, null, null, "ID", null);
	}
}
