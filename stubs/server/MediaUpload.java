// Stand-in for the app's own server: function uploadMedia (MultimediaDAO), a report's photo, sound or
// video file posted as the body of <serverURL>/media?reqType=uploadMedia&reportID=..&uniqueID=..
// &mediaType=..&fileName=..[&dealType=..]; stores it in tbPublicReportMedia and answers with the new mediaID.
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

final class MediaUpload implements Dispatcher.Function {
	static final String PATH = "/media";

	@Override
	public Reply call(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("insert into dlsys.tbPublicReportMedia"
				+ " (reportID, uniqueID, mediaType, fileName, content, dealType) values (?, ?, ?, ?, ?, ?)",
				Statement.RETURN_GENERATED_KEYS)) {
			st.setInt(1, req.intParam("reportID", -1));
			st.setString(2, req.param("uniqueID"));
			st.setInt(3, req.intParam("mediaType", 0));
			st.setString(4, req.param("fileName"));
			st.setBytes(5, req.body);
			st.setInt(6, req.intParam("dealType", 0));
			st.executeUpdate();
			try (ResultSet keys = st.getGeneratedKeys()) {
				keys.next();
				return Reply.ok(keys.getString(1));
			}
		}
	}
}
