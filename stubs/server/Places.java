// Stand-in for the app's own server: the nearby-place functions PublicPOIDAO calls and the quick-dial numbers
// BasicDataService loads. getPublicPOI: the places of a type (key, empty for all) whose name or address holds
// the keyword, within radius metres of the centre (latitude/longitude x1e6; a negative centre means anywhere),
// nearest first, at most count; row keys are the ones PoiMapConverter reads. getPublicPOINums: the number of
// places within radius per type, comma-separated, item i for type i and item 0 for all. getOfficialDataDail:
// a city's official numbers, name and "tel:" URI.
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

final class Places {
	// places with their distance DIST (metres, flat-earth) from the centre, limited to the radius
	private static final String NEAR = " from (select poiID as PID, poiName as PN, poiType as PT, latE6 as LAT,"
			+ " lonE6 as LON, address as ADR, simpleDesp as SD, belongTo as BT, phone as P, lastUpdate as LUT,"
			+ " detailDesp as DD, starLevel as LVL, sqrt(power((latE6 - ?) * 0.1113, 2)"
			+ " + power((lonE6 - ?) * cast(? as double), 2)) as DIST from dlsys.tbPublicPOI) p"
			+ " where (? < 0 or DIST <= ?)";

	private Places() {
	}

	private static int near(PreparedStatement st, Request req) throws Exception {
		int lat = req.intParam("latitude", -1);
		st.setInt(1, lat);
		st.setInt(2, req.intParam("longitude", -1));
		st.setDouble(3, 0.1113 * Math.cos(Math.toRadians(lat / 1e6)));
		st.setInt(4, lat);
		st.setInt(5, req.intParam("radius", 5000));
		return lat;
	}

	static Reply list(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select *" + NEAR + " and (? = 0 or PT = ?)"
				+ " and (? = '' or PN like ? or ADR like ?) order by case when ? < 0 then 0 else DIST end, PID limit ?")) {
			int lat = near(st, req);
			int type = req.intParam("key", 0);
			String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
			st.setInt(6, type);
			st.setInt(7, type);
			st.setString(8, keyword);
			st.setString(9, "%" + keyword + "%");
			st.setString(10, "%" + keyword + "%");
			st.setInt(11, lat);
			st.setInt(12, req.intParam("count", 50));
			return Reply.rows(st.executeQuery());
		}
	}

	static Reply nums(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select PT, count(*)" + NEAR + " group by PT")) {
			near(st, req);
			List<Integer> counts = new ArrayList<Integer>();
			counts.add(0);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				while (counts.size() <= rs.getInt(1))
					counts.add(0);
				counts.set(rs.getInt(1), rs.getInt(2));
				counts.set(0, counts.get(0) + rs.getInt(2));
			}
			return Reply.ok(counts.toString().replaceAll("[\\[\\] ]", ""));
		}
	}

	static Reply officialDial(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select name as \"name\", 'tel:' || phone as \"value\""
				+ " from dlsys.tcOfficialDial where cityCode = ? order by sortNo")) {
			st.setString(1, req.param("cityCode"));
			return Reply.rows(st.executeQuery());
		}
	}
}
