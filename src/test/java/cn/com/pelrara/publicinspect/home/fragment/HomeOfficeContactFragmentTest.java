/*
 * Checks with Robolectric that the office contact fragment fills its list from the stub server,
 * hides its progress and empty views, and opens IMChatActivity when a contact is tapped. With the
 * server stopped, it checks that the empty view shows instead. setUp points SysConfig.serverURL at
 * a fresh StubServer, so it must run before open().
 */
package cn.com.pelrara.publicinspect.home.fragment;

import static cn.com.pelrara.publicinspect.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeOfficeContactFragmentTest {
	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
	}

	@After
	public void tearDown() throws Exception {
		StubServer.stop();
	}

	/**
	 * Hosts the fragment in FragmentShellActivity by class name and takes it through setup and
	 * visible so its views are attached; the list still fills later, so callers wait with until.
	 */
	static Activity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentShellActivity.class)
				.putExtra("fragment", HomeOfficeContactFragment.class.getName()).putExtra("title", "机关通讯录");
		return Robolectric.buildActivity(FragmentShellActivity.class, intent).setup().visible().get();
	}

	@Test
	public void theContactsListTheirDepartmentNameAndPhone() throws Exception {
		final Activity activity = open();
		final ListView list = (ListView) activity.findViewById(R.id.office_contact_list);
		// The test expects exactly three rows from the stub server before it inspects row 0.
		until(() -> list.getCount() == 3);
		// A fresh adapter view is built for position 0, so the check does not depend on the
		// ListView having laid out its children.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("福州市城市管理委员会", ((TextView) row.findViewById(R.id.office_contact_groupname)).getText().toString());
		assertEquals("城管服务热线", ((TextView) row.findViewById(R.id.office_contact_name)).getText().toString());
		assertEquals("12319", ((TextView) row.findViewById(R.id.office_contact_phone)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.office_contact_progress).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.office_contact_empty).getVisibility());
		// a contact opens its chat
		list.performItemClick(row, 0, 0);
		// The shadow records the Intent started by the item click instead of launching it, so its
		// component and extras can be read back.
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("城管服务热线", chat.getStringExtra(IMChatActivity.EXTRA_CHAT_NAME));
	}

	@Test
	public void withoutTheServerItSaysThereAreNone() throws Exception {
		// Stopping the server before open() makes the fragment's load fail; the test expects that
		// to end with the empty view shown and the progress hidden.
		StubServer.stop();
		final Activity activity = open();
		until(() -> activity.findViewById(R.id.office_contact_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.office_contact_progress).getVisibility());
	}
}
