// Stand-in for the app's own server: case search and supervision (TaskDAO, SendOpinionDAO). quickSearchRec: the cases
// whose task number, address or description hold the keyword, each at its latest step, narrowed by the quick-search
// conditions in <extends> (task number, main and sub type names, report dates yyyy-M-d; errorDesc = "total,pages");
// getLeaderTask: the current steps of all cases (assign 105: of the major cases); getUrgentRec / getSuperviseRec: the
// current steps of the urgent cases / past their deadline, as rows for ManagerBOHandler; sendOpinion stores an
// instruction or a supervision against a case's step (schema.sql, section "search & supervision").
package server;

import java.sql.Connection;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class Supervise {
	private static final String CURRENT = "a.state = 0 and ";

	private Supervise() {
	}

	static Reply quickSearchRec(Request req, Connection db) throws Exception {
		String key = "%" + text(req.param("condition")) + "%";
		Reply found = Tasks.list(req, db, "a.actID = (select max(b.actID) from dlsys.tbTaskAct b where b.recID = a.recID)"
				+ " and ('AJ' || r.caseID || ' ' || coalesce(r.address, '') || ' ' || coalesce(r.content, '')) like ?"
				+ " and coalesce(r.extendIn, '') like ? and coalesce((select max(s.subTypeName) from dlsys.tbPublicReport p"
				+ " join dlsys.tcDicPublicSubType s on cast(s.subTypeID as varchar) = p.subTypeID"
				+ " and cast(s.mainTypeID as varchar) = p.mainTypeID where p.reportID = r.caseID), '') like ?"
				+ " and r.reportTime >= ? and r.reportTime < ?", "a.createTime", key,
				"%" + text(req.param("mainTypeName")) + "%", "%" + text(req.param("subTypeName")) + "%",
				day(req.param("startDate"), "1900-01-01", 0), day(req.param("endDate"), "9999-01-01", 1));
		int size = Math.max(1, req.intParam("maxNum", 10)), total = Integer.parseInt(found.desc);
		return new Reply(found.code, total + "," + (total + size - 1) / size, found.result);
	}

	static Reply leaderTask(Request req, Connection db) throws Exception {
		return Tasks.list(req, db, CURRENT + "(? = -1 or a.recID in (select g.recID from dlsys.tbCaseGrade g"
				+ " where g.gradeID = 3))", "a.createTime", req.intParam("assign", -1));
	}

	static Reply urgentRec(Request req, Connection db) throws Exception {
		return managerRows(req, db, "a.recID in (select g.recID from dlsys.tbCaseGrade g where g.gradeID = 2)", "a.actID desc");
	}

	static Reply superviseRec(Request req, Connection db) throws Exception {
		return managerRows(req, db, "a.deadline < current_timestamp", "a.deadline");
	}

	/** Current steps in ManagerBOHandler's tags (TIME the report's, OUTTIMEDAYS whole days past the deadline). */
	private static Reply managerRows(Request req, Connection db, String where, String order) throws Exception {
		return Tasks.page(req, db, "r.caseID as RECID, a.actID as ACTID, r.caseID as EVENTID, 'AJ' || r.caseID as TASKNUM,"
				+ " r.address as D, cast(r.latitude as bigint) as X, cast(r.longitude as bigint) as Y,"
				+ " formatdatetime(r.reportTime, 'yyyy-MM-dd HH:mm:ss') as TIME, case r.eventTypeID when '2' then '部件'"
				+ " else '事件' end as EVENTTYPE, r.extendIn as MAINTYPE, d.actDefName as ACTDEFNAME,"
				+ " greatest(0, datediff('DAY', a.deadline, current_timestamp)) as OUTTIMEDAYS", CURRENT + where, order);
	}

	/** type 0 批示, 1 督办 (the step then awaits the handler's reply: actSupStateID 3); scope 1 本次, 2 累计. */
	static Reply sendOpinion(Request req, Connection db) throws Exception {
		String opinion = text(req.param("opinion"));
		if (opinion.isEmpty())
			return new Reply(-1, "意见不能为空", "");
		int actID = req.intParam("actID", -1), type = req.intParam("type", 0);
		Tasks.update(db, "insert into dlsys.tbSuperviseOpinion (recID, actID, cardID, type, replyDays, opinion, scope, sendSMS)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?)", req.intParam("recID", -1), actID, req.param("cardID"), type,
				req.intParam("replyDays", 0), opinion, req.intParam("scope", 1), req.intParam("sendSMS", 0));
		if (type == 1)
			Tasks.update(db, "update dlsys.tbTaskAct set actSupStateID = 3 where actID = ? and state = 0", actID);
		return Reply.ok("");
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}

	/** The start of the day text (yyyy-M-d, else the day otherwise) plus days. */
	private static Timestamp day(String text, String otherwise, int days) {
		LocalDate d = text(text).isEmpty() ? LocalDate.parse(otherwise)
				: LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
		return Timestamp.valueOf(d.plusDays(days).atStartOfDay());
	}
}
