// Stand-in for the app's own server: the news attachment files. GET or HEAD <serverURL>/newsattach/<name>
// answers the file stored under that name in tbPublicNewsAttach (HEAD: its length only); anything else is 404.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

final class NewsAttach {
	static final String PATH = "/newsattach/";

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = URLDecoder.decode(path.substring(path.indexOf(PATH) + PATH.length()), "UTF-8");
		byte[] content = null;
		synchronized (StubServer.DB_LOCK) {
			try (PreparedStatement st = StubServer.db.prepareStatement(
					"select content from dlsys.tbPublicNewsAttach where fileName = ?")) {
				st.setString(1, name);
				try (ResultSet rs = st.executeQuery()) {
					if (rs.next())
						content = rs.getBytes(1);
				}
			} catch (Exception e) {
				content = null;
			}
		}
		boolean head = "HEAD".equals(ex.getRequestMethod());
		if (content == null || !(head || "GET".equals(ex.getRequestMethod()))) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Length", String.valueOf(content.length));
		ex.sendResponseHeaders(200, head ? -1 : content.length);
		if (!head) {
			OutputStream os = ex.getResponseBody();
			os.write(content);
			os.close();
		}
		ex.close();
	}
}
