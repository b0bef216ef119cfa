// Stand-in for the app's own server: the files it offers for download (the client update package of
// getClientVersion, ...). GET <serverURL>/download/<name> answers the row of dlsys.tbDownloadFile
// whose path is download/<name>; a "Range: bytes=N-" header gets the rest from byte N (206), as
// HttpTransByBreakPoint asks when it resumes; an unknown path is 404.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

final class Download {
	static final String PATH = "/download/";

	static void handle(HttpExchange ex) throws IOException {
		final String path = ex.getRequestURI().getPath().substring(StubServer.CONTEXT.length() + 1);
		byte[] file;
		try {
			file = StubServer.query(db -> {
				try (PreparedStatement st = db.prepareStatement("select content from dlsys.tbDownloadFile where path = ?")) {
					st.setString(1, path);
					ResultSet rs = st.executeQuery();
					return rs.next() ? rs.getBytes(1) : null;
				}
			});
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (file == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		if (from >= file.length) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
			ex.sendResponseHeaders(416, -1);
			ex.close();
			return;
		}
		if (range != null)
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
		ex.sendResponseHeaders(range == null ? 200 : 206, file.length - from);
		OutputStream os = ex.getResponseBody();
		os.write(file, from, file.length - from);
		os.close();
	}
}
