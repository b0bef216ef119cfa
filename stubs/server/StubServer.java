// Stand-in for the app's own server (which can't be had): an HTTP server on the loopback address
// that takes the request XML DataAccessFacade posts to <serverURL>/request (serverURL =
// http://127.0.0.1:<port>/publicinspect, as in sysconfig.properties) and the files MultimediaDAO
// posts to <serverURL>/media?reqType=..., and answers in the reply format CommonResult reads. Its
// state is an in-memory H2 database per start, built from schema.sql. Functions are added in
// Dispatcher.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.util.Properties;

public final class StubServer {
	public static final String CONTEXT = "/publicinspect";
	public static final String REQUEST_PATH = "/request";

	private static HttpServer http;
	static Connection db;
	/** Serialises requests on db; not the class lock, which stop() holds while the dispatcher finishes. */
	static final Object DB_LOCK = new Object();

	/** Usage: StubServer [port] (default 8080, the port of sysconfig.properties); runs until killed. */
	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server, serverURL=" + url(port));
	}

	/** The serverURL (SysConfig) of a server on this port. */
	public static String url(int port) {
		return "http://127.0.0.1:" + port + CONTEXT;
	}

	/** Starts a fresh server (new database) on 127.0.0.1; port 0 picks a free one. Returns the bound port. */
	public static synchronized int start(int port) throws Exception {
		stop();
		db = org.h2.Driver.load().connect("jdbc:h2:mem:", new Properties());
		InputStream schema = StubServer.class.getResourceAsStream("schema.sql");
		try {
			org.h2.tools.RunScript.execute(db, new InputStreamReader(schema, "UTF-8"));
		} finally {
			schema.close();
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext(CONTEXT + REQUEST_PATH, StubServer::handle);
		http.createContext(CONTEXT + NewsImage.PATH, NewsImage::handle);
		http.createContext(CONTEXT + NewsAttach.PATH, NewsAttach::handle);
		http.createContext(CONTEXT + MediaUpload.PATH, StubServer::handle);
		http.createContext(CONTEXT + Download.PATH, Download::handle);
		http.createContext(CONTEXT + QRCodeImage.PATH, QRCodeImage::handle);
		http.start();
		return http.getAddress().getPort();
	}

	/** Stops the server and drops its database. */
	public static synchronized void stop() throws Exception {
		if (http != null) {
			http.stop(0);
			synchronized (DB_LOCK) {
				db.close();
			}
			http = null;
		}
	}

	interface Query<T> {
		T run(Connection db) throws Exception;
	}

	/** Runs q on the database, in turn with the requests (for handlers other than the request one). */
	static <T> T query(Query<T> q) throws Exception {
		synchronized (DB_LOCK) {
			return q.run(db);
		}
	}

	private static void handle(HttpExchange ex) throws java.io.IOException {
		Reply reply;
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			int cs = type == null ? -1 : type.indexOf("charset=");
			Charset charset = Charset.forName(cs < 0 ? "UTF-8" : type.substring(cs + 8).trim());
			String query = ex.getRequestURI().getRawQuery();
			Request req = query != null ? Request.query(query, body.toByteArray())
					: Request.parse(new String(body.toByteArray(), charset));
			synchronized (DB_LOCK) {
				reply = Dispatcher.dispatch(req, db);
			}
		} catch (Exception e) {
			reply = new Reply(Reply.FAILED, "bad request: " + e, "");
		}
		byte[] out = reply.file != null ? reply.file : reply.toXml().getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", reply.file != null ? "application/octet-stream" : "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}
}
