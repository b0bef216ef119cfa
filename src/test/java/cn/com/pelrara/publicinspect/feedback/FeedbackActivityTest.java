/*
 * Tests the feedback form against the server. A sent message is stored with its contact and the
 * current city code, a blank message is refused locally, and a send to a stopped server ends in a
 * failure toast. Sending finishes asynchronously, so each test waits with Waits.until on the toast
 * text before reading the database.
 */
package cn.com.pelrara.publicinspect.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import cn.com.pelrara.publicinspect.Waits;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
	private FeedbackActivity feedback;

	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		// City code 300 is set before the activity is built and is later checked as the stored
		// cityCode.
		SysConfig.setNowcitycode("300");
		feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		StubServer.stop();
	}

	private void send(String text, String contact) {
		((EditText) feedback.findViewById(R.id.feedback_desc)).setText(text);
		((EditText) feedback.findViewById(R.id.feedback_contact)).setText(contact);
		feedback.findViewById(R.id.feedback_title_right_btn).performClick();
	}

	private static List<Map<String, String>> stored() {
		// The aliases C, CI and CC name the content, contact and city code columns in each row
		// map.
		return ExecSqlDAO.instance().execSql("select content as C, contact as CI, cityCode as CC from dlsys.tbPublicFeedback");
	}

	@Test
	public void feedbackIsStoredOnTheServer() throws Exception {
		// The angle brackets have to survive the request and be stored exactly as typed.
		send("路灯坏了<三盏>", "13800000001");
		Waits.until(() -> "反馈成功，谢谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("路灯坏了<三盏>", stored().get(0).get("C"));
		assertEquals("13800000001", stored().get(0).get("CI"));
		assertEquals("300", stored().get(0).get("CC"));
	}

	@Test
	public void emptyTextIsRefusedAndServerFailureToasts() throws Exception {
		// Whitespace-only text is refused at once, so the toast is checked without waiting and
		// nothing is stored.
		send("  ", "");
		assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, stored().size());
		StubServer.stop();
		send("井盖松动", "");
		Waits.until(() -> "反馈失败，请您稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
