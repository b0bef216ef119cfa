// Stand-in for the IM server (which can't be had), as a relay on the stand-in server: imJoin makes a user
// a member of a chat (the chat screen joins when it opens; the other members get a tip that they did),
// imSend keeps a packet of a chat (joining its sender first), imReceive hands a user the packets of
// their chats that others sent after the one they last got (IMPushService asks in turn), imContacts
// lists the other users one can send as contacts. The file of a picture, file or voice packet is kept and served as a
// report's media is: the sender posts it to uploadMedia (MediaUpload, reportID 0, the packet's id as uniqueID) and puts
// the answered mediaID into the packet's params (MediaID); each receiver fetches it with downloadMedia.
package server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

final class ImRelay {
	private ImRelay() {
	}

	static Reply join(Request req, Connection db) throws Exception {
		join(db, req.param("chatID"), req.intParam("humanID", 0), req.param("humanName"), req.param("time"));
		return Reply.ok("");
	}

	/** Adds the member (and a tip for the others) unless they are one already. */
	private static void join(Connection db, String chat, int human, String name, String time) throws Exception {
		try (PreparedStatement st = db.prepareStatement("insert into dlsys.tbImChatMember (chatID, humanID)"
				+ " select ?, ? from dual where not exists (select 1 from dlsys.tbImChatMember where chatID = ? and humanID = ?)")) {
			st.setString(1, chat);
			st.setInt(2, human);
			st.setString(3, chat);
			st.setInt(4, human);
			if (st.executeUpdate() > 0)
				insert(db, "join:" + human + ":" + chat, chat, human, name, 0, name + " 加入了聊天", null, time);
		}
	}

	static Reply send(Request req, Connection db) throws Exception {
		String chat = req.param("chatID");
		int from = req.intParam("fromID", 0);
		join(db, chat, from, req.param("fromName"), req.param("time"));
		return Reply.ok(String.valueOf(insert(db, req.param("packetID"), chat, from, req.param("fromName"),
				req.intParam("type", 0), req.param("text"), req.param("params"), req.param("time"))));
	}

	private static int insert(Connection db, String packet, String chat, int from, String fromName, int type,
			String text, String params, String time) throws Exception {
		try (PreparedStatement st = db.prepareStatement("insert into dlsys.tbImPacket (packetID, chatID, fromID, fromName,"
				+ " type, text, params, sendTime) values (?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS)) {
			st.setString(1, packet);
			st.setString(2, chat);
			st.setInt(3, from);
			st.setString(4, fromName);
			st.setInt(5, type);
			st.setString(6, text);
			st.setString(7, params);
			st.setLong(8, Long.parseLong(time));
			st.executeUpdate();
			try (ResultSet keys = st.getGeneratedKeys()) {
				keys.next();
				return keys.getInt(1);
			}
		}
	}

	static Reply receive(Request req, Connection db) throws Exception {
		int human = req.intParam("humanID", 0);
		try (PreparedStatement st = db.prepareStatement("select p.seq as SEQ, p.packetID as PACKETID, p.chatID as CHATID,"
				+ " p.fromID as FROMID, p.fromName as FROMNAME, p.type as TYPE, p.text as TEXT, p.params as PARAMS,"
				+ " p.sendTime as SENDTIME from dlsys.tbImPacket p join dlsys.tbImChatMember m on m.chatID = p.chatID"
				+ " and m.humanID = ? where p.seq > ? and p.fromID <> ? order by p.seq")) {
			st.setInt(1, human);
			st.setInt(2, req.intParam("after", 0));
			st.setInt(3, human);
			return Reply.rows(st.executeQuery());
		}
	}

	static Reply contacts(Request req, Connection db) throws Exception {
		try (PreparedStatement st = db.prepareStatement("select humanID as UD, humanName as UN, telPhone as CP"
				+ " from dlsys.tbPublicHuman where humanID <> ? order by humanID")) {
			st.setInt(1, req.intParam("humanID", 0));
			return Reply.rows(st.executeQuery());
		}
	}
}
