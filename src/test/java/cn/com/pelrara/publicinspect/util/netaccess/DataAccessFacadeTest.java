/*
 * Sends raw XML requests through DataAccessFacade.requestServer to a StubServer started for each
 * test, with its URL placed in SysConfig.serverURL. One test checks that an execSql reply arrives
 * with error code 0 and that getBoList turns rows into RecordProcessBO objects through the
 * HUMANNAME and TITLE aliases. The other stops the server first and expects the network error
 * code.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import static org.junit.Assert.assertEquals;

import cn.com.pelrara.publicinspect.report.RecordProcessBO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DataAccessFacadeTest {
	@Before
	public void startServer() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
	}

	@After
	public void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void replyReachesExistingParser() {
		// The aliases HUMANNAME and TITLE are the names that feed getHumanName and getTitle below.
		// The ordering fixes which row comes first.
		CommonResult result = DataAccessFacade.getInstance().requestServer("<?xml version='1.0' encoding='gb2312'?>"
				+ "<request><function name='execSql'/><params><sql>select newsTypeName as HUMANNAME, newsTypeID as TITLE"
				+ " from dlsys.tcDicPublicNewsType order by newsTypeID</sql></params></request>");
		assertEquals(0, result.getErrorCode());
		// Rows are requested under the element name PublicProcessBO, although the objects returned
		// are RecordProcessBO.
		List<RecordProcessBO> list = result.getBoList("PublicProcessBO");
		assertEquals(2, list.size());
		assertEquals("城管动态", list.get(0).getHumanName());
		assertEquals("3", list.get(1).getTitle());
	}

	@Test
	public void refusedConnectionIsNetworkError() throws Exception {
		// Stopping before the request makes the connection fail, rather than the server reply with
		// an error.
		StubServer.stop();
		CommonResult result = DataAccessFacade.getInstance().requestServer("<request><function name='execSql'/></request>");
		// The facade reports a connection failure as error code -999 instead of throwing.
		assertEquals(-999, result.getErrorCode());
	}
}
