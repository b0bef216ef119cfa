// Stand-in for the app's own server: a citizen's cases, from the reports stored by publicReport (schema.sql,
// section "my cases"). getPublicReportList (CaseDAO: a page of the phone's cases, newest first, each row with
// TOTAL = all that match; titleId "0" sent today, "1" not yet handled, "2" handled), getCaseProcessList and
// getPublicDataList typeID 16 (RecordProcessesDAO: a case's steps, newest first, the report itself last; for a
// seeded staff case (tbTaskCase) its done workflow steps;
// PTIME as text, or as epoch milliseconds for getPublicDataList), updateSatisfy (ReportDAO: rating of a handled
// case) and selfDeal (SelfDealActivity: a case its reporter handled on the spot becomes handled).
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;

final class MyCase {
	private static final String STEPS = "select HUMANNAME, HUMANUNIT, ACTIONNAME, DETAIL, %s as PTIME from ("
			+ "select processID as ORD, humanName as HUMANNAME, humanUnit as HUMANUNIT, actionName as ACTIONNAME,"
			+ " detail as DETAIL, actionTime as T from dlsys.tbPublicReportProcess where reportID = ?"
			+ " union all select 0, personName, 'APP用户', '上报案卷', content, reportTime from dlsys.tbPublicReport"
			+ " where reportID = ? union all select 0, personName, 'APP用户', '上报案卷', content, reportTime"
			+ " from dlsys.tbTaskCase where caseID = ? union all select a.actID, h.humanName, p.partName, d.actDefName,"
			+ " a.opinion, a.doneTime from dlsys.tbTaskAct a join dlsys.tcActDef d on d.actDefID = a.actDefID"
			+ " join dlsys.tcPart p on p.partID = a.partID left join dlsys.tbPublicHuman h on h.cardID = a.cardID"
			+ " where a.state = 1 and a.recID = ? and a.recID in (select caseID from dlsys.tbTaskCase)) order by ORD desc";

	private MyCase() {
	}

	static Reply reportList(Request req, Connection db) throws Exception {
		String titleId = req.param("titleId") == null ? "" : req.param("titleId");
		try (PreparedStatement st = db.prepareStatement("select reportID as REPORTID, uniqueID as UNIQUEID,"
				+ " content as CONTENT, typeID as TYPEID, extendIn as EXTENDIN, address as ADDRESS, personName as PERSONNAME,"
				+ " cellPhone as CELLPHONE, latitude as LATITUDE, longitude as LONGITUDE, stage as STAGE,"
				+ " case stage when 1 then '已受理' when 2 then '处置中' else '已办结' end as STAGENAME,"
				+ " formatdatetime(reportTime, 'yyyy-MM-dd HH:mm:ss') as REPORTTIME, satisfyID as SATISFYID,"
				+ " commentDesc as COMMENTDESC, count(*) over () as TOTAL from dlsys.tbPublicReport"
				+ " where cellPhone = ? and (? = 0 or typeID = ?) and (? <> '0' or reportTime >= current_date)"
				+ " and (? <> '1' or stage < 3) and (? <> '2' or stage = 3) order by reportID desc limit ? offset ?")) {
			int type = req.intParam("reportType", 0);
			st.setString(1, req.param("cellPhone"));
			st.setInt(2, type);
			st.setInt(3, type);
			for (int i = 4; i <= 6; i++)
				st.setString(i, titleId);
			st.setInt(7, req.intParam("pageSize", 5));
			st.setInt(8, req.intParam("startNum", 0));
			return Reply.rows(st.executeQuery());
		}
	}

	static Reply caseProcessList(Request req, Connection db) throws Exception {
		return steps(db, req.intParam("recID", -1), "formatdatetime(T, 'yyyy-MM-dd HH:mm:ss')");
	}

	static Reply publicDataList(Request req, Connection db) throws Exception {
		if (req.intParam("typeID", 0) != 16)
			return new Reply(-1, "不支持的数据类型", "");
		return steps(db, req.intParam("extends", -1),
				"cast(extract(epoch from cast(T as timestamp with time zone)) * 1000 as bigint)");
	}

	private static Reply steps(Connection db, int reportID, String time) throws Exception {
		try (PreparedStatement st = db.prepareStatement(String.format(STEPS, time))) {
			for (int i = 1; i <= 4; i++)
				st.setInt(i, reportID);
			return Reply.rows(st.executeQuery());
		}
	}

	static Reply updateSatisfy(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("update dlsys.tbPublicReport set satisfyID = ?, commentDesc = ?"
				+ " where reportID = ? and cellPhone = ? and stage = 3")) {
			st.setString(1, req.param("satisfyID"));
			st.setString(2, req.param("commentDesc"));
			st.setInt(3, req.intParam("reportID", -1));
			st.setString(4, req.param("cellPhone"));
			return st.executeUpdate() == 1 ? Reply.ok("评论成功！") : new Reply(-1, "案件未办结，不能评价", "");
		}
	}

	static Reply selfDeal(Request req, Connection db) throws Exception {
		int reportID = req.intParam("reportID", -1);
		try (PreparedStatement st = db.prepareStatement("update dlsys.tbPublicReport set stage = 3"
				+ " where reportID = ? and cellPhone = ?");
				PreparedStatement step = db.prepareStatement("insert into dlsys.tbPublicReportProcess (reportID,"
						+ " humanName, humanUnit, actionName, detail) select reportID, personName, 'APP用户', '自行处置',"
						+ " '现场自行处置完毕' from dlsys.tbPublicReport where reportID = ?")) {
			st.setInt(1, reportID);
			st.setString(2, req.param("cellPhone"));
			if (st.executeUpdate() != 1)
				return new Reply(-1, "案件不存在", "");
			step.setInt(1, reportID);
			step.executeUpdate();
			return Reply.ok("");
		}
	}
}
