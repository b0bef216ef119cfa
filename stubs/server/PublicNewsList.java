// Stand-in for the app's own server: function getPublicNewsList (HomeNewsDAO.getNewsFromServivce),
// one page of a city's news of one type, pinned news first, newest first. Row keys are the ones
// HomeNewsMapConverter reads; CT is epoch milliseconds, PIC comma-separated paths under NewsImage.PATH,
// ATT the attachment's path under NewsAttach.PATH. errorDesc carries the number of news of the type.
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;

final class PublicNewsList implements Dispatcher.Function {
	@Override
	public Reply call(Request req, Connection db) throws Exception {
		int pageSize = Math.max(1, req.intParam("pageSize", 10));
		int pageIndex = Math.max(1, req.intParam("pageIndex", 1));
		try (PreparedStatement st = db.prepareStatement("select newsID as NID, title as T, content as C,"
				+ " picPath as PIC, createTime as CT, goodCount as GC, readCount as RC, isTop as IT,"
				+ " isAdvise as IA, newsTypeID as TI, commentCount as CC, attachPath as ATT from dlsys.tbPublicNews"
				+ " where cityCode = ? and newsTypeID = ? order by isTop desc, createTime desc limit ? offset ?")) {
			st.setString(1, req.param("cityCode"));
			st.setInt(2, req.intParam("newsTypeID", 0));
			st.setInt(3, pageSize);
			st.setInt(4, (pageIndex - 1) * pageSize);
			return NewsInfo.page(st, db, "select count(*) from dlsys.tbPublicNews where cityCode = ? and newsTypeID = ?",
					req.param("cityCode"), req.intParam("newsTypeID", 0));
		}
	}
}
