// Stand-in for the app's own server: the reply envelope that CommonResult reads,
// <response><errorCode>0</errorCode><errorDesc>..</errorDesc><resultStr>..</resultStr></response>,
// where resultStr is escaped text: a plain value, or XML <rows><row><COL>value</COL>..</row>..</rows>.
package server;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

final class Reply {
	static final int OK = 0;
	/** The request names a function the server does not have. */
	static final int UNKNOWN_FUNCTION = -404;
	/** The request could not be read, or its function failed; errorDesc says why. */
	static final int FAILED = -500;

	final int code;
	final String desc;
	final String result;
	/** A file answered as its bytes instead of the envelope (downloadMedia), else null. */
	byte[] file;

	Reply(int code, String desc, String result) {
		this.code = code;
		this.desc = desc;
		this.result = result;
	}

	static Reply ok(String result) {
		return new Reply(OK, "", result);
	}

	static Reply file(byte[] bytes) {
		Reply reply = ok("");
		reply.file = bytes;
		return reply;
	}

	/** Success with the rows of rs (one child per column label; SQL NULLs left out). */
	static Reply rows(ResultSet rs) throws SQLException {
		return ok(rowsXml(rs));
	}

	static String rowsXml(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		StringBuilder sb = new StringBuilder("<rows>");
		while (rs.next()) {
			sb.append("<row>");
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String v = rs.getString(i), tag = md.getColumnLabel(i);
				if (v != null)
					sb.append('<').append(tag).append('>').append(escape(v)).append("</").append(tag).append('>');
			}
			sb.append("</row>");
		}
		return sb.append("</rows>").toString();
	}

	String toXml() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><errorCode>" + code + "</errorCode><errorDesc>"
				+ escape(desc) + "</errorDesc><resultStr>" + escape(result) + "</resultStr></response>";
	}

	static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
	}
}
