/*
 * Runs ExecSqlDAO.execSql against a StubServer that is started before each test and stopped after.
 * Its URL is written into SysConfig.serverURL first. The tests check that rows come back as maps
 * keyed by the column aliases, and that a query that fails yields null rather than an empty list.
 */
package cn.com.pelrara.publicinspect.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExecSqlDAOTest {
	@Before
	public void startServer() throws Exception {
		// serverURL must be set before any request, because the DAO reads it when sending.
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
	}

	@After
	public void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void sqlRunsOnServerDatabase() {
		List<Map<String, String>> rows = ExecSqlDAO.instance().execSql("select newsTypeID as TI,newsTypeName as TN,"
				+ "seniorID as SI,typeLevel as TL from dlsys.tcDicPublicNewsType where seniorID=0 order by newsTypeID");
		// Two rows match seniorID=0. Rows are ordered by newsTypeID, so the second one has TI "3".
		assertEquals(2, rows.size());
		assertEquals("3", rows.get(1).get("TI"));
		assertEquals("便民公告", rows.get(1).get("TN"));
	}

	@Test
	public void failedSqlGivesNull() {
		// A failing statement gives null, so callers must null-check before iterating.
		assertNull(ExecSqlDAO.instance().execSql("select * from dlsys.noSuchTable"));
	}
}
