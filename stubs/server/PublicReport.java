// Stand-in for the app's own server: functions publicReport (ReportDAO.report: a citizen's new
// report, all its params stored in dlsys.tbPublicReport; resultStr is the new reportID) and
// delReport (ReportDAO.delReport: the report of params/reportID and its media deleted).
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

final class PublicReport {
	private static final String[] TEXT = { "content", "personName", "cellPhone", "address", "uniqueID", "extendIn",
			"district", "street", "clientAgent", "eventTypeID", "mainTypeID", "subTypeID", "community" };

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
}
