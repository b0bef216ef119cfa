// Stand-in for the app's own server: functions publicReport (ReportDAO.report: a citizen's new
// report, all its params stored in dlsys.tbPublicReport; resultStr is the new reportID),
// delReport (ReportDAO.delReport: the report of params/reportID and its media deleted),
// checkPublicReportRepeat (ReportDAO.checkReportRacRepeat: the other stored reports, not yet handled, of the
// same page type and type name within REPEAT_METRES of report params/recID; resultStr is their rows, or -1
// when there is none) and getPublicSubType (BasicDataService: the public event sub types of a city).
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

final class PublicReport {
	private static final String[] TEXT = { "content", "personName", "cellPhone", "address", "uniqueID", "extendIn",
			"district", "street", "clientAgent", "eventTypeID", "mainTypeID", "subTypeID", "community" };

	/** How close (metres) a stored report must be to count as a repeat. */
	private static final double REPEAT_METRES = 200;

	private PublicReport() {
	}

	static Reply publicReport(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("insert into dlsys.tbPublicReport (content, personName,"
				+ " cellPhone, address, uniqueID, extendIn, district, street, clientAgent, eventTypeID, mainTypeID,"
				+ " subTypeID, community, typeID, mediaNum, isFeedBack, latitude, longitude)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS)) {
			int i = 1;
			for (String name : TEXT)
				st.setString(i++, req.param(name));
			st.setInt(i++, req.intParam("typeID", 0));
			st.setInt(i++, req.intParam("mediaNum", 0));
			st.setInt(i++, req.intParam("isFeedBack", 0));
			st.setDouble(i++, Double.parseDouble(req.param("latitude")));
			st.setDouble(i, Double.parseDouble(req.param("lontitude")));
			st.executeUpdate();
			try (ResultSet keys = st.getGeneratedKeys()) {
				keys.next();
				return Reply.ok(keys.getString(1));
			}
		}
	}

	static Reply delReport(Request req, Connection db) throws Exception {
		int reportID = req.intParam("reportID", -1);
		try (PreparedStatement media = db.prepareStatement("delete from dlsys.tbPublicReportMedia where reportID = ?");
				PreparedStatement st = db.prepareStatement("delete from dlsys.tbPublicReport where reportID = ?")) {
			media.setInt(1, reportID);
			media.executeUpdate();
			st.setInt(1, reportID);
			return st.executeUpdate() == 1 ? Reply.ok("") : new Reply(-1, "案件不存在", "");
		}
	}

	static Reply checkRepeat(Request req, Connection db) throws Exception {
		// latitude/longitude are degrees x 1e6: 0.11132 m a unit north-south, less east-west
		try (PreparedStatement st = db.prepareStatement("select o.reportID as REPORTID, o.content as CONTENT,"
				+ " o.address as ADDRESS, o.typeID as TYPEID, o.extendIn as EXTENDIN, o.uniqueID as UNIQUEID,"
				+ " o.stage as STAGE, case o.stage when 1 then '已受理' else '处置中' end as STAGENAME,"
				+ " formatdatetime(o.reportTime, 'yyyy-MM-dd HH:mm:ss') as REPORTTIME"
				+ " from dlsys.tbPublicReport r join dlsys.tbPublicReport o on o.reportID <> r.reportID and o.stage < 3"
				+ " and o.typeID = r.typeID and o.extendIn = r.extendIn where r.reportID = ? and 0.11132 * sqrt("
				+ "power(o.latitude - r.latitude, 2) + power((o.longitude - r.longitude) * cos(radians(r.latitude / 1e6)), 2))"
				+ " <= ? order by o.reportID")) {
			st.setInt(1, req.intParam("recID", -1));
			st.setDouble(2, REPEAT_METRES);
			String rows = Reply.rowsXml(st.executeQuery());
			return Reply.ok(rows.equals("<rows></rows>") ? "-1" : rows);
		}
	}

	static Reply subTypes(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select subTypeID as ID, subTypeName as NAME,"
				+ " mainTypeID as MAINTYPEID from dlsys.tcDicPublicSubType where cityCode = ?"
				+ " order by mainTypeID, subTypeID")) {
			st.setString(1, req.param("cityCode"));
			return Reply.rows(st.executeQuery());
		}
	}
}
