// Stand-in for the app's own server: the law dictionary (LawLocalDAO.getLawDicItemListFromServer) and the
// law data version (LawUpdateDAO.getUpdateInfo), from dlsys.tcDicLawType and dlsys.tcLawDataVersion.
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;

final class LawDic {
	private LawDic() {
	}

	/** The children of seniorID, or without it the catalogue (levels 1-4); in code order, i.e. tree order. */
	static Reply itemList(Request req, Connection db) throws Exception {
		boolean children = req.param("seniorID") != null;
		try (PreparedStatement st = db.prepareStatement("select lawTypeID as LAWTYPEID, lawTypeCode as LAWTYPECODE,"
				+ " lawTypeName as LAWTYPENAME, seniorID as SENIORID, lawLevelID as LAWLEVELID from dlsys.tcDicLawType"
				+ (children ? " where seniorID = ?" : " where lawLevelID <= 4") + " order by lawTypeCode")) {
			if (children)
				st.setInt(1, req.intParam("seniorID", -1));
			return Reply.rows(st.executeQuery());
		}
	}

	static Reply dataVersion(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select version as VERSION, name as NAME, fileSize as FILESIZE,"
				+ " remark as REMARK, url as URL from dlsys.tcLawDataVersion")) {
			return Reply.rows(st.executeQuery());
		}
	}
}
