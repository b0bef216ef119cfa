// Stand-in for the app's own server: the news & info functions. getPublicComment (NewsCommDAO), one
// page of the comments on one object (commType 0: a news item), newest first; getPublicSurveyList
// (SurveyDAO), a city's surveys; publicFeedback (FeedbackDAO) stores one feedback; getServerTypeList,
// getWebsiteList, getWorkGuideTypeList and getConductProcessList (GeneralSearchDAO), a city's rows as
// ID and N. A paged reply carries the number of all matching rows in errorDesc.
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

final class NewsInfo {
	private NewsInfo() {
	}

	/** The rows of st, with errorDesc the count that countSql gives for args. */
	static Reply page(PreparedStatement st, Connection db, String countSql, Object... args) throws Exception {
		String rows = Reply.rowsXml(st.executeQuery());
		try (PreparedStatement count = db.prepareStatement(countSql)) {
			for (int i = 0; i < args.length; i++)
				count.setObject(i + 1, args[i]);
			try (ResultSet rs = count.executeQuery()) {
				rs.next();
				return new Reply(Reply.OK, rs.getString(1), rows);
			}
		}
	}

	static Reply comments(Request req, Connection db) throws Exception {
		int pageSize = Math.max(1, req.intParam("pageSize", 5));
		int pageIndex = Math.max(1, req.intParam("pageIndex", 1));
		int type = req.intParam("commType", 0), object = req.intParam("objectID", -1);
		try (PreparedStatement st = db.prepareStatement("select commentID as CID, humanName as HN, content as C,"
				+ " createTime as CT from dlsys.tbPublicComment where commType = ? and objectID = ?"
				+ " order by createTime desc, commentID desc limit ? offset ?")) {
			st.setInt(1, type);
			st.setInt(2, object);
			st.setInt(3, pageSize);
			st.setInt(4, (pageIndex - 1) * pageSize);
			return page(st, db, "select count(*) from dlsys.tbPublicComment where commType = ? and objectID = ?",
					type, object);
		}
	}

	static Reply surveys(Request req, Connection db) throws Exception {
		int pageSize = Math.max(1, req.intParam("pageSize", 10));
		int pageIndex = Math.max(1, req.intParam("pageIndex", 1));
		String order = "createTime asc".equalsIgnoreCase(String.valueOf(req.param("orderBy")).trim()) ? "asc" : "desc";
		String title = "%" + (req.param("title") == null ? "" : req.param("title")) + "%";
		try (PreparedStatement st = db.prepareStatement("select surveyID as SID, title as T, createTime as CT,"
				+ " endTime as ET, partInNum as PN from dlsys.tbPublicSurvey where cityCode = ? and title like ?"
				+ " order by createTime " + order + " limit ? offset ?")) {
			st.setString(1, req.param("cityCode"));
			st.setString(2, title);
			st.setInt(3, pageSize);
			st.setInt(4, (pageIndex - 1) * pageSize);
			return page(st, db, "select count(*) from dlsys.tbPublicSurvey where cityCode = ? and title like ?",
					req.param("cityCode"), title);
		}
	}

	static Reply feedback(Request req, Connection db) throws Exception {
		String content = req.param("content");
		if (content == null || content.trim().isEmpty())
			return new Reply(Reply.FAILED, "empty feedback", "");
		try (PreparedStatement st = db.prepareStatement("insert into dlsys.tbPublicFeedback"
				+ " (content, contact, telPhone, cityCode, version, createTime) values (?, ?, ?, ?, ?, ?)")) {
			st.setString(1, content);
			st.setString(2, req.param("contact"));
			st.setString(3, req.param("telPhone"));
			st.setString(4, req.param("cityCode"));
			st.setString(5, req.param("version"));
			st.setLong(6, System.currentTimeMillis());
			st.executeUpdate();
			return Reply.ok("");
		}
	}

	static Reply serverTypes(Request req, Connection db) throws Exception {
		return byCity(req, db, "select mainTypeID as ID, mainTypeName as N from dlsys.tcDicServerType");
	}

	static Reply websites(Request req, Connection db) throws Exception {
		return byCity(req, db, "select websiteID as ID, websiteName as N from dlsys.tbWebsite");
	}

	static Reply workGuideTypes(Request req, Connection db) throws Exception {
		return byCity(req, db, "select mainTypeID as ID, mainTypeName as N from dlsys.tcDicWorkGuideType");
	}

	static Reply conductProcesses(Request req, Connection db) throws Exception {
		return byCity(req, db, "select processID as ID, processName as N from dlsys.tbConductProcess");
	}

	private static Reply byCity(Request req, Connection db, String select) throws Exception {
		try (PreparedStatement st = db.prepareStatement(select + " where cityCode = ? order by 1")) {
			st.setString(1, req.param("cityCode"));
			return Reply.rows(st.executeQuery());
		}
	}
}
