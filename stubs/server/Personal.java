// Stand-in for the app's own server: the personal-centre functions. signIn (SignInAysnTask: the
// user of params/telPhone signs in for today; a second sign-in the same day is refused) and
// getMessageList (MessageDAO: the messages sent to params/telPhone, newest first).
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

final class Personal {
	private Personal() {
	}

	static Reply signIn(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement(
				"select count(*) from dlsys.tbSignIn where telPhone = ? and signDate = current_date")) {
			st.setString(1, req.param("telPhone"));
			ResultSet rs = st.executeQuery();
			rs.next();
			if (rs.getInt(1) > 0)
				return new Reply(-1, "今天已经签到过了", "");
		}
		try (PreparedStatement st = db.prepareStatement(
				"insert into dlsys.tbSignIn (telPhone, signDate) values (?, current_date)")) {
			st.setString(1, req.param("telPhone"));
			st.executeUpdate();
		}
		return Reply.ok("");
	}

	static Reply messageList(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select msgID as MSGID, title as TITLE, content as CONTENT,"
				+ " createTime as CREATETIME from dlsys.tbPublicMessage where telPhone = ? order by msgID desc")) {
			st.setString(1, req.param("telPhone"));
			return Reply.rows(st.executeQuery());
		}
	}
}
