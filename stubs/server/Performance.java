// Stand-in for the app's own server: the leader and performance functions, each counted from the
// stored cases (dlsys.tbCaseDeal) or marks (dlsys.tbHumanMark):
// getStatList (LeaderBoardDAO: statType 0 by unit, 1 by region: registered cases created in
// startTime..endTime, with how many were handled, handled by their deadline and reworked; 2 events,
// 3 parts by main and sub type: reported, registered, due by endTime, of those closed, voided),
// getPerformance (PerformanceDAO: the cases the staff member of cardID handled today (timeRange 4),
// this week from Monday (5) or this month (6); no row for an unknown cardID) and getUserRank
// (UserListActivity: the citizens by current marks, highest first).
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.LocalDate;

final class Performance {
	private static final String DEALT = " sum(case when dealTime is not null and ";

	private Performance() {
	}

	static Reply statList(Request req, Connection db) throws Exception {
		int type = req.intParam("statType", 0);
		Timestamp end = Timestamp.valueOf(req.param("endTime"));
		String sql;
		if (type < 2) {
			String group = type == 0 ? "unitName" : "district";
			sql = "select " + group + (type == 0 ? " as UNITNAME" : " as REGIONNAME") + ", count(*) as SHOULDDEALCOUNT, count(dealTime) as ACTUALDEALCOUNT,"
					+ DEALT + "dealTime <= deadline then 1 else 0 end) as TIMELYDEALCOUNT,"
					+ DEALT + "backCount > 0 then 1 else 0 end) as BACKCOUNT from dlsys.tbCaseDeal"
					+ " where registerTime is not null and createTime between ? and ? group by " + group + " order by 1";
		} else {
			sql = "select mainTypeName as MAINTYPENAME, subTypeName as SUBTYPENAME, count(*) as REPORTCOUNT,"
					+ " count(registerTime) as REGISTERCOUNT, sum(case when deadline <= ? then 1 else 0 end) as SHOULDOVERCOUNT,"
					+ " sum(case when deadline <= ? and overTime is not null then 1 else 0 end) as ACTUALOVERCOUNT,"
					+ " sum(invalid) as INVALIDCOUNT from dlsys.tbCaseDeal where createTime between ? and ? and eventTypeID = ?"
					+ " group by mainTypeName, subTypeName order by 3 desc, 1, 2";
		}
		try (PreparedStatement st = db.prepareStatement(sql)) {
			int i = 1;
			if (type >= 2) {
				st.setTimestamp(i++, end);
				st.setTimestamp(i++, end);
			}
			st.setTimestamp(i++, Timestamp.valueOf(req.param("startTime")));
			st.setTimestamp(i++, end);
			if (type >= 2)
				st.setInt(i, type - 1);
			return Reply.rows(st.executeQuery());
		}
	}

	static Reply performance(Request req, Connection db) throws Exception {
		int range = req.intParam("timeRange", 4);
		LocalDate today = LocalDate.now();
		LocalDate from = range == 5 ? today.with(DayOfWeek.MONDAY) : range == 6 ? today.withDayOfMonth(1) : today;
		try (PreparedStatement st = db.prepareStatement("select u.unitName as UNITNAME, count(c.caseID) as ACTUALDEALCOUNT,"
				+ " sum(case when c.dealTime <= c.deadline then 1 else 0 end) as TIMELYDEALCOUNT,"
				+ " sum(case when c.dealTime > c.deadline then 1 else 0 end) as OVERDUEDEALCOUNT,"
				+ " sum(case when c.backCount > 0 then 1 else 0 end) as BACKCOUNT,"
				+ " sum(case when c.delayCount > 0 then 1 else 0 end) as DELAYCOUNT from dlsys.tbPublicHuman h"
				+ " left join dlsys.tbHumanUnit u on u.humanID = h.humanID"
				+ " left join dlsys.tbCaseDeal c on c.dealHumanID = h.humanID and c.dealTime >= ? and c.dealTime < ?"
				+ " where h.cardID = ? group by h.humanID, u.unitName")) {
			st.setTimestamp(1, Timestamp.valueOf(from.atStartOfDay()));
			st.setTimestamp(2, Timestamp.valueOf(today.plusDays(1).atStartOfDay()));
			st.setString(3, req.param("cardID"));
			return Reply.rows(st.executeQuery());
		}
	}

	static Reply userRank(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select h.humanID as UD, h.humanName as UN, h.telPhone as CP,"
				+ " h.headImg as HIMG, m.curMark as M, m.totalMark as TM, rank() over (order by m.curMark desc) as RN"
				+ " from dlsys.tbHumanMark m join dlsys.tbPublicHuman h on h.humanID = m.humanID order by RN, UD")) {
			return Reply.rows(st.executeQuery());
		}
	}
}
