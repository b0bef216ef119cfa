// Stand-in for the app's own server: function execSql (ExecSqlDAO), which runs the query in
// params/sql on the database and answers with its rows.
package server;

import java.sql.Connection;
import java.sql.Statement;

final class ExecSql implements Dispatcher.Function {
	@Override
	public Reply call(Request req, Connection db) throws Exception {
		try (Statement st = db.createStatement()) {
			return Reply.rows(st.executeQuery(req.param("sql")));
		}
	}
}
