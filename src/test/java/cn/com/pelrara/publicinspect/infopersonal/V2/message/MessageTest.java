package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import server.StubServer;

/** Messages: polled from the stand-in server onto the home badge, listed, read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty("robolectric.bindRealServices");
		StubServer.stop();
	}

	private static void idleUntil(View view, int visibility) throws InterruptedException {
		for (int i = 0; i < 1000 && view.getVisibility() != visibility; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(visibility, view.getVisibility());
	}

	@Test
	public void polledMessagesShowOnTheBadgeAndReadingOneCountsDown() throws Exception {
		// the seeded citizen has eleven messages on the server
		assertEquals(0, InfoPersonalDAO.login("13800000001", "123456").getErrorCode());
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		View badge = home.get().findViewById(R.id.v2_home_new_message_tip);
		assertEquals(View.GONE, badge.getVisibility());
		// the home set the polling alarm; its start of PollingService fetches the messages
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(30000, alarm.interval);
		Intent poll = shadowOf(alarm.operation).getSavedIntent();
		Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
		idleUntil(badge, View.VISIBLE);
		TextView count = (TextView) home.get().findViewById(R.id.v2_home_new_message_tip_txt);
		assertEquals("10+", count.getText().toString());

		home.get().findViewById(R.id.v2_home_message).performClick();
		Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), list.getComponent().getClassName());
		home.pause();
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, list).setup().get();
		ListView rows = (ListView) messages.findViewById(R.id.message_list);
		for (int i = 0; i < 1000 && rows.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(11, rows.getAdapter().getCount());
		assertEquals("您上报的第11件问题已受理", ((MessageBO) rows.getAdapter().getItem(0)).getTitle());
		shadowOf(rows).performItemClick(0);
		Intent open = shadowOf(messages).getNextStartedActivity();
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
		assertEquals("感谢您的参与，处理进展可在“我的案件”中查看。", ((TextView) detail.findViewById(R.id.txt_content)).getText().toString());

		home.resume();
		assertEquals("10", count.getText().toString());
	}
}
