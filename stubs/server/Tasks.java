// Stand-in for the app's own server: staff case handling (TaskDAO, MenuDAO, TransistDAO, AccreditApplyDAO).
// getMETask / getTransferedTask: the current steps of the card's part, and the steps the card handled (errorDesc =
// total); getEventDetail (also takes the step for the card), getMediaInfo and downloadMedia (a case's files, the
// citizen's and those uploaded with a step); getTaskMenu; getTransInfo and doTrans (transfer 1, return 0, within the
// stage 4: the step is closed and the next one opened; 缓办 810 / 解除缓办 811; 作废 814 closes the case); doAssign
// (take 1, withdraw 0); getSuspendedPartInfo, accreditApply and unaccreditApply (withdraws the pending request).
// schema.sql says how reports become cases.
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

final class Tasks {
	/** The step is no longer the caller's to handle (TransistDAO.ERROR_ASSIGNED). */
	static final int TAKEN = -100;
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String FROM = " from dlsys.tbTaskAct a join dlsys.vTaskCase r on r.caseID = a.recID"
			+ " join dlsys.tcActDef d on d.actDefID = a.actDefID where ";

	private Tasks() {
	}

	/** A current step: its case and node, who took it, its authorisation state. */
	private static final class Act {
		int recID, actDefID, readFlag, ardState;
		String cardID;

		boolean takenBy(String card) {
			return readFlag == 1 && card != null && card.equals(cardID);
		}
	}

	static Reply meTask(Request req, Connection db) throws Exception {
		return list(req, db, "a.state = 0 and a.partID = ?", "a.createTime", part(db, req.param("cardID")));
	}

	static Reply transferedTask(Request req, Connection db) throws Exception {
		return list(req, db, "a.state = 1 and a.cardID = ? and a.actID = (select max(b.actID) from dlsys.tbTaskAct b"
				+ " where b.recID = a.recID and b.state = 1 and b.cardID = a.cardID)", "a.doneTime", req.param("cardID"));
	}

	/** One page of the steps matching where (its ?s take args), newest first unless sorted; actTime is the row's 批转时间. */
	static Reply list(Request req, Connection db, String where, String actTime, Object... args) throws Exception {
		return page(req, db, "r.caseID as RECID, a.actID as ACTID, r.caseID as EVENTID,"
				+ " 'AJ' || r.caseID as TASKNUM, '公众上报' as EVENTSRCNAME,"
				+ " case r.eventTypeID when '2' then '部件' else '事件' end as EVENTTYPENAME, r.extendIn as MAINTYPENAME,"
				+ " r.address as ADDRESS, r.content as EVENTDESC, cast(r.latitude as bigint) as COORDINATEX,"
				+ " cast(r.longitude as bigint) as COORDINATEY, d.actDefName as ACTDEFNAME, a.actArdStateID as ACTARDSTATEID,"
				+ " a.actSupStateID as ACTSUPSTATEID, a.readFlag as READFLAG, case when a.deadline < current_timestamp then 3"
				+ " when a.deadline < dateadd('HOUR', 2, current_timestamp) then 2 else 1 end as ACTTIMESTATEID,"
				+ " formatdatetime(a.deadline, '" + TIME + "') as ACTDEADLINE, formatdatetime(" + actTime + ", '" + TIME
				+ "') as ACTCREATETIME", where, order(req.param("sort")), args);
	}

	/**
	 * One page (pageRecCount and pageNo, or maxNum and startNum) of the columns of the steps matching where (its ?s take
	 * args) whose task number holds params/taskNum, in order; errorDesc = how many match.
	 */
	static Reply page(Request req, Connection db, String columns, String where, String order, Object... args)
			throws Exception {
		enter(db);
		where += " and ('AJ' || r.caseID) like ?";
		String taskNum = "%" + (req.param("taskNum") == null ? "" : req.param("taskNum").trim()) + "%";
		int size = req.intParam("pageRecCount", req.intParam("maxNum", 10));
		int page = Math.max(1, req.intParam("pageNo", req.intParam("startNum", 1))), total;
		try (PreparedStatement st = db.prepareStatement("select count(*)" + FROM + where)) {
			st.setString(bind(st, args), taskNum);
			ResultSet rs = st.executeQuery();
			rs.next();
			total = rs.getInt(1);
		}
		try (PreparedStatement st = db.prepareStatement("select " + columns + FROM + where + " order by " + order
				+ " limit ? offset ?")) {
			int i = bind(st, args);
			st.setString(i, taskNum);
			st.setInt(i + 1, size);
			st.setInt(i + 2, (page - 1) * size);
			return new Reply(Reply.OK, String.valueOf(total), Reply.rowsXml(st.executeQuery()));
		}
	}

	/** The list's sort ("TaskNum Asc", "ActDeadline Desc"...; anything else: by step). */
	private static String order(String sort) {
		String s = sort == null ? "" : sort.trim();
		if (!s.matches("(TaskNum|ActDeadline) (Asc|Desc)"))
			return "a.actID desc";
		return (s.startsWith("TaskNum") ? "r.caseID" : "a.deadline") + (s.endsWith("Asc") ? " asc" : " desc") + ", a.actID";
	}

	/** Reports without a step enter the workflow at node 1, with that node's part and time limit. */
	static void enter(Connection db) throws SQLException {
		try (Statement st = db.createStatement()) {
			st.executeUpdate("insert into dlsys.tbTaskAct (recID, actDefID, partID, createTime, deadline)"
					+ " select r.reportID, d.actDefID, d.partID, r.reportTime, dateadd('HOUR', d.hours, r.reportTime)"
					+ " from dlsys.tbPublicReport r join dlsys.tcActDef d on d.actDefID = 1"
					+ " where not exists (select 1 from dlsys.tbTaskAct a where a.recID = r.reportID)");
		}
	}

	static Reply eventDetail(Request req, Connection db) throws Exception {
		enter(db);
		String card = req.param("cardID");
		int recID = req.intParam("recID", -1);
		update(db, "update dlsys.tbTaskAct set readFlag = 1, cardID = ? where recID = ? and state = 0 and readFlag = 0"
				+ " and partID = ?", card, recID, part(db, card));
		try (PreparedStatement st = db.prepareStatement("select personName, cellPhone, formatdatetime(reportTime, '" + TIME
				+ "'), content from dlsys.vTaskCase where caseID = ?")) {
			st.setInt(1, recID);
			ResultSet rs = st.executeQuery();
			if (!rs.next())
				return new Reply(-1, "案件不存在", "");
			String[] names = { "上报人", "联系电话", "上报时间", "问题描述" };
			StringBuilder rows = new StringBuilder("<rows>");
			for (int i = 0; i < names.length; i++)
				rows.append("<row><NAME>").append(names[i]).append("</NAME><VALUE>").append(Reply.escape(rs.getString(i + 1)))
						.append("</VALUE></row>");
			return Reply.ok(rows.append("</rows>").toString());
		}
	}

	/** The case's files; MSGID is the step whose uniqueID uploaded the file, 0 for the citizen's own. */
	static Reply mediaInfo(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select m.caseID as RECID, m.mediaID as MEDIAID,"
				+ " coalesce((select max(a.actID) from dlsys.tbTaskAct a where a.recID = m.caseID and a.uniqueID = m.uniqueID), 0)"
				+ " as MSGID, m.fileName as MEDIANAME, m.mediaType as MEDIATYPE from dlsys.vTaskCaseMedia m"
				+ " where m.caseID = ? order by m.mediaID")) {
			st.setInt(1, req.intParam("recID", -1));
			return Reply.rows(st.executeQuery());
		}
	}

	/** The file of mediaNum (taskNum_msgID_mediaID), as its bytes. */
	static Reply downloadMedia(Request req, Connection db) throws Exception {
		String num = req.param("mediaNum");
		try (PreparedStatement st = db.prepareStatement("select content from dlsys.vTaskCaseMedia where mediaID = ?")) {
			st.setInt(1, Integer.parseInt(num.substring(num.lastIndexOf('_') + 1)));
			ResultSet rs = st.executeQuery();
			return rs.next() ? Reply.file(rs.getBytes(1)) : new Reply(-1, "文件不存在", "");
		}
	}

	/**
	 * The node's menus, for a step the card may handle: 722 once the card took it, 810 or 811 by its state, 607 (撤销申请)
	 * while it has a pending authorisation request.
	 */
	static Reply taskMenu(Request req, Connection db) throws Exception {
		String card = req.param("cardID");
		Act act = current(req, db);
		if (act == null)
			return Reply.ok("<rows></rows>");
		try (PreparedStatement st = db.prepareStatement("select menuID as MENUID, menuName as MENUNAME, displayName as DISPLAYNAME"
				+ " from dlsys.tcActMenu where actDefID = ? and (menuID <> 722 or ?) and (menuID <> 810 or ? <> 5)"
				+ " and (menuID <> 811 or ? = 5) and (menuID <> 607 or ? = 1) order by menuID")) {
			st.setInt(1, act.actDefID);
			st.setBoolean(2, act.takenBy(card));
			st.setInt(3, act.ardState);
			st.setInt(4, act.ardState);
			st.setInt(5, act.ardState);
			return Reply.rows(st.executeQuery());
		}
	}

	static Reply transInfo(Request req, Connection db) throws Exception {
		Act act = current(req, db);
		if (act == null)
			return taken();
		try (PreparedStatement st = db.prepareStatement("select f.nextActDefID as NEXTACTDEFID, d.actDefName as NEXTACTDEFNAME,"
				+ " f.nextPartID as NEXTPARTID, p.partName as NEXTPARTNAME, 0 as NEXTROLEPARTID from dlsys.tcFlow f"
				+ " join dlsys.tcActDef d on d.actDefID = f.nextActDefID join dlsys.tcPart p on p.partID = f.nextPartID"
				+ " where f.actDefID = ? and f.transDirection = ? order by f.nextPartID")) {
			st.setInt(1, act.actDefID);
			st.setInt(2, req.intParam("transDirection", -1));
			return Reply.rows(st.executeQuery());
		}
	}

	/** resultStr: the closed (or changed) step, the message the step's media belong to. */
	static Reply doTrans(Request req, Connection db) throws Exception {
		String card = req.param("cardID");
		int actID = req.intParam("actID", -1), dir = req.intParam("transDirection", -1);
		Act act = current(req, db);
		if (act == null)
			return taken();
		if (dir == 810 || dir == 811) {
			if ((act.ardState == 5) != (dir == 811))
				return new Reply(-1, dir == 810 ? "案件已缓办" : "案件未缓办", "");
			update(db, "update dlsys.tbTaskAct set actArdStateID = ? where actID = ?", dir == 810 ? 5 : 0, actID);
			history(db, act.recID, card, dir == 810 ? "缓办" : "解除缓办", req.param("opinion"), -1, 0, 0);
			return Reply.ok(String.valueOf(actID));
		}
		int next = 0, nextPart = 0, hours = 0;
		if (dir != 814) {
			String[] info = (req.param("transInfo") == null ? "" : req.param("transInfo")).split(",");
			try (PreparedStatement st = db.prepareStatement("select d.hours from dlsys.tcFlow f join dlsys.tcActDef d"
					+ " on d.actDefID = f.nextActDefID where f.actDefID = ? and f.transDirection = ? and f.nextActDefID = ?"
					+ " and f.nextPartID = ?")) {
				next = info.length < 2 ? -1 : Integer.parseInt(info[0].trim());
				nextPart = info.length < 2 ? -1 : Integer.parseInt(info[1].trim());
				st.setInt(1, act.actDefID);
				st.setInt(2, dir);
				st.setInt(3, next);
				st.setInt(4, nextPart);
				ResultSet rs = st.executeQuery();
				if (!rs.next())
					return new Reply(-1, "流向无效", "");
				hours = rs.getInt(1);
			}
		}
		update(db, "update dlsys.tbTaskAct set state = 1, cardID = ?, doneTime = current_timestamp, opinion = ?,"
				+ " transDirection = ?, uniqueID = ? where actID = ?", card, req.param("opinion"), dir, req.param("uniqueID"), actID);
		if (dir != 814)
			update(db, "insert into dlsys.tbTaskAct (recID, actDefID, partID, state, createTime, deadline)"
					+ " values (?, ?, ?, ?, current_timestamp, dateadd('HOUR', ?, current_timestamp))", act.recID, next, nextPart,
					hours == 0 ? 1 : 0, hours);
		history(db, act.recID, card, dir == 814 ? "作废" : dir == 0 ? "回退" : dir == 4 ? "阶段内批转" : "批转", req.param("opinion"),
				dir == 814 || hours == 0 ? 3 : next == 1 ? 1 : 2, next, nextPart);
		return Reply.ok(String.valueOf(actID));
	}

	/**
	 * A citizen's report (not a seeded case) gets a row of process history (who, their part, the action with the node
	 * and part it sent the case to, the opinion) and, unless stage is -1, its new stage (1 已受理, 2 处置中, 3 已办结).
	 */
	private static void history(Connection db, int recID, String card, String action, String opinion, int stage, int next,
			int nextPart) throws SQLException {
		update(db, "insert into dlsys.tbPublicReportProcess (reportID, humanName, humanUnit, actionName, detail)"
				+ " select r.reportID, (select max(h.humanName) from dlsys.tbPublicHuman h where h.cardID = ?),"
				+ " (select p.partName from dlsys.tbStaff s join dlsys.tcPart p on p.partID = s.partID where s.cardID = ?),"
				+ " ? || coalesce('至' || (select actDefName from dlsys.tcActDef where actDefID = ?) || '（'"
				+ " || (select partName from dlsys.tcPart where partID = ?) || '）', ''), ? from dlsys.tbPublicReport r"
				+ " where r.reportID = ?", card, card, action, next, nextPart, opinion, recID);
		if (stage != -1)
			update(db, "update dlsys.tbPublicReport set stage = ? where reportID = ?", stage, recID);
	}

	static Reply doAssign(Request req, Connection db) throws Exception {
		String card = req.param("cardID");
		int actID = req.intParam("actID", -1);
		Act act = current(req, db);
		if (act == null)
			return taken();
		if (req.intParam("transDirection", 1) == 0) {
			if (act.readFlag == 0)
				return new Reply(-110, "无需撤销办理", "");
			if (!act.takenBy(card))
				return new Reply(-120, "没有撤销办理此案件的权限", "");
			update(db, "update dlsys.tbTaskAct set readFlag = 0, cardID = null where actID = ?", actID);
		} else {
			if (act.readFlag == 1 && !act.takenBy(card))
				return new Reply(TAKEN, "此案件已被别人办理", "");
			update(db, "update dlsys.tbTaskAct set readFlag = 1, cardID = ? where actID = ?", card, actID);
		}
		return Reply.ok("");
	}

	/** Parts that approve authorisation requests. */
	static Reply suspendedPartInfo(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select partID as PARTID, partName as PARTNAME, partTypeID as PARTTYPEID"
				+ " from dlsys.tcPart where partTypeID = 2 order by partID")) {
			return Reply.rows(st.executeQuery());
		}
	}

	static Reply accreditApply(Request req, Connection db) throws Exception {
		String card = req.param("cardID");
		int actID = req.intParam("actID", -1);
		Act act = current(req, db);
		if (act == null)
			return taken();
		if (act.ardState == 1)
			return new Reply(-1, "已有待审批的申请", "");
		update(db, "insert into dlsys.tbAccreditApply (actID, cardID, itemTypeID, itemType, applyMemo, timeNum, replyPartID,"
				+ " replyPartName, nextActDefID, nextPartID, applyTime) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, current_timestamp)",
				actID, card, req.intParam("itemTypeID", -1), req.param("itemType"), req.param("applyMemo"),
				req.intParam("timeNum", 0), req.intParam("replyPartID", -1), req.param("replyPartName"),
				req.param("nextActDefID"), req.param("nextPartID"));
		update(db, "update dlsys.tbTaskAct set actArdStateID = 1 where actID = ?", actID);
		return Reply.ok("");
	}

	/** Withdraws the step's pending request (延期 or 回退): its record goes, the step's state becomes 2 (撤销). */
	static Reply unaccreditApply(Request req, Connection db) throws Exception {
		int actID = req.intParam("actID", -1);
		Act act = current(req, db);
		if (act == null)
			return taken();
		if (act.ardState != 1)
			return new Reply(-110, "该案件没有待审批的申请", "");
		update(db, "delete from dlsys.tbAccreditApply where actID = ?", actID);
		update(db, "update dlsys.tbTaskAct set actArdStateID = 2 where actID = ?", actID);
		return Reply.ok("");
	}

	/** The card's part, -1 for a card that is not staff. */
	static int part(Connection db, String card) throws SQLException {
		try (PreparedStatement st = db.prepareStatement("select partID from dlsys.tbStaff where cardID = ?")) {
			st.setString(1, card);
			ResultSet rs = st.executeQuery();
			return rs.next() ? rs.getInt(1) : -1;
		}
	}

	private static Reply taken() {
		return new Reply(TAKEN, "该案件已经被其他人办理", "");
	}

	/** The step of params/actID if it is current and of the part of params/cardID, else null. */
	private static Act current(Request req, Connection db) throws SQLException {
		try (PreparedStatement st = db.prepareStatement("select recID, actDefID, readFlag, actArdStateID, cardID"
				+ " from dlsys.tbTaskAct where actID = ? and state = 0 and partID = ?")) {
			st.setInt(1, req.intParam("actID", -1));
			st.setInt(2, part(db, req.param("cardID")));
			ResultSet rs = st.executeQuery();
			if (!rs.next())
				return null;
			Act act = new Act();
			act.recID = rs.getInt(1);
			act.actDefID = rs.getInt(2);
			act.readFlag = rs.getInt(3);
			act.ardState = rs.getInt(4);
			act.cardID = rs.getString(5);
			return act;
		}
	}

	static void update(Connection db, String sql, Object... params) throws SQLException {
		try (PreparedStatement st = db.prepareStatement(sql)) {
			bind(st, params);
			st.executeUpdate();
		}
	}

	/** Sets params as the statement's first parameters; returns the index of the next one. */
	private static int bind(PreparedStatement st, Object... params) throws SQLException {
		for (int i = 0; i < params.length; i++)
			st.setObject(i + 1, params[i]);
		return params.length + 1;
	}
}
