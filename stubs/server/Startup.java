// Stand-in for the app's own server: the start-up functions BasicDataService, InfoPersonalDAO and
// UpdateService call: getCityConfig (supported cities), login (a citizen by phone and password),
// getPublicMainType (public event main types of a city) and getClientVersion (current client).
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;

final class Startup {
	private static final String NONE = "<rows></rows>";

	private Startup() {
	}

	static Reply cityConfig(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select cityCode as CITYCODE, cityName as CITYNAME,"
				+ " locateCode as LOCATECODE, locateName as LOCATENAME from dlsys.tcCity order by sortNo")) {
			String rows = Reply.rowsXml(st.executeQuery());
			return rows.equals(NONE) ? new Reply(-1, "no city configured", "") : Reply.ok(rows);
		}
	}

	static Reply login(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select humanID as ID, humanName as NAME, telPhone as TELPHONE,"
				+ " personType as PERSONTYPE, cardID as CARDID, certificateNo as CERTIFICATENO, headImg as HEADIMG"
				+ " from dlsys.tbPublicHuman where telPhone = ? and password = ?")) {
			st.setString(1, req.param("telPhone"));
			st.setString(2, req.param("password"));
			String rows = Reply.rowsXml(st.executeQuery());
			return rows.equals(NONE) ? new Reply(-1, "用户名或密码错误", "") : Reply.ok(rows);
		}
	}

	static Reply publicMainType(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select mainTypeID as ID, mainTypeName as NAME,"
				+ " eventTypeID as EVENTTYPEID, valUnit as VALUNIT from dlsys.tcDicPublicMainType where cityCode = ?"
				+ " order by mainTypeID")) {
			st.setString(1, req.param("cityCode"));
			return Reply.rows(st.executeQuery());
		}
	}

	static Reply clientVersion(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement(
				"select version as VERSION, forceUpdate as FORCEUPDATE, url as URL from dlsys.tcClientVersion")) {
			return Reply.rows(st.executeQuery());
		}
	}
}
