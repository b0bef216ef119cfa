/*
 * Drives IMChatActivity under Robolectric against a StubServer that plays the relay, logged in as
 * humanID 1, with humanID 22 as the other member. Each test seeds history through PacketDBHelper
 * or sends packets through IMPushService.request, then opens the chat through open(). It then
 * pumps the main looper with await() until the background sends, loads and broadcasts have
 * settled. Results are checked three ways: the activity's msgpacketList, the rows its adapter
 * renders, and the relay's dlsys.tbImPacket table read through ExecSqlDAO. tearDown destroys the
 * push service and every opened activity before it stops the server.
 */
package cn.com.pelrara.publicinspect.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.pelrara.publicinspect.fileexplorer.FileExplorerActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.multimedia.Pickers;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The chat, opened as an office contact opens it, by 林晓 (humanID 1); 李芳 (22) answers through the relay. */
@RunWith(RobolectricTestRunner.class)
public class IMChatActivityTest {
	/**
	 * Every packet built by packet() belongs to this chat; only the history test uses another
	 * chatID, to check that it is filtered out.
	 */
	private static final String CHAT = "office:鼓楼区城管局";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Every controller from open() is kept here, so tearDown can take each one through pause, stop
	 * and destroy.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
	/**
	 * Set only by tests that start the push service; tearDown destroys it when non-null.
	 */
	private ServiceController<IMPushService> push;

	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		// The login makes humanID 1's account the current one, which the chat needs;
		// withoutALoginTheChatCloses undoes this to test the opposite case.
		assertEquals(0, InfoPersonalDAO.login("13800000001", "123456").getErrorCode());
	}

	@After
	public void tearDown() throws Exception {
		// homeStartsThePushServiceAndStopsItOnFinish sets this system property; clearing it keeps
		// it from leaking into later tests in the same JVM.
		System.clearProperty("robolectric.bindRealServices");
		if (push != null)
			push.destroy();
		for (ActivityController<?> c : opened)
			c.pause().stop().destroy();
		StubServer.stop();
		// the camera's FileProvider keeps this test's folders; later tests have their own
		Field cache = FileProvider.class.getDeclaredField("sCache");
		// sCache is a private static map, so reflection is the only way to reach and empty it.
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/**
	 * Opens the chat the way the office contact list does, with an id and a display name, and
	 * waits until canRefresh reports it ready, so assertions made right after open() see the
	 * initial page.
	 */
	private IMChatActivity open() throws Exception {
		Intent intent = new Intent().putExtra(IMChatActivity.EXTRA_CHAT_ID, CHAT).putExtra(IMChatActivity.EXTRA_CHAT_NAME,
				"鼓楼区城管局");
		ActivityController<IMChatActivity> c = Robolectric.buildActivity(IMChatActivity.class, intent).setup();
		opened.add(c);
		final IMChatActivity a = c.get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return IMChatActivity.canRefresh(a);
			}
		});
		return a;
	}

	/**
	 * Polls up to 1000 times, idling the main looper and then sleeping 10 ms, which gives roughly
	 * ten seconds. Idling runs the callbacks that background threads have posted. The final call
	 * decides, so a condition met during the last sleep still passes.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.call());
	}

	private static List<String> texts(IMChatActivity a) {
		List<String> texts = new ArrayList<String>();
		for (ImPacket p : a.msgpacketList)
			texts.add(p.text);
		return texts;
	}

	/** Waits until the newest packet has been answered by the relay; returns it. */
	private static ImPacket awaitSent(final IMChatActivity a) throws Exception {
		// Holds the packet object rather than its index, so the wait follows that packet even if
		// others arrive. It must be called right after a send, while the new packet is still last.
		final ImPacket last = a.msgpacketList.get(a.msgpacketList.size() - 1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return last.state != IMChatHolder.STATE_SENDING;
			}
		});
		return last;
	}

	/**
	 * Asks the adapter for a new view at the position instead of reading a ListView child, so rows
	 * that are off-screen or not yet laid out can still be checked.
	 */
	private static View row(IMChatActivity a, int position) {
		ListView list = IMChatActivity.getChatHolder(a).stepList.getListView();
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * where is pasted into the SQL as written; the aliases F, T, X and P become the keys that
	 * callers read from each map.
	 */
	private static List<Map<String, String>> relayed(String where) {
		return ExecSqlDAO.instance().execSql("select fromID as F, type as T, text as X, params as P from dlsys.tbImPacket"
				+ " where " + where + " order by seq");
	}

	/**
	 * Builds an incoming text packet from humanID 22 in CHAT, using the text as packetID, so each
	 * text passed in must be unique.
	 */
	private static ImPacket packet(String text, long time) {
		ImPacket p = new ImPacket();
		p.packetID = text;
		p.chatID = CHAT;
		p.fromID = 22;
		p.fromName = "李芳";
		p.type = IMChatHolder.TYPE_TEXT;
		p.text = text;
		p.time = time;
		return p;
	}

	/**
	 * Jumps to the first row and reports an idle scroll state, which leads the holder to load the
	 * older page. It then waits until stepList.loading clears.
	 */
	private static void scrollToTop(final IMChatHolder holder) throws Exception {
		ListView list = holder.stepList.getListView();
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		holder.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !holder.stepList.loading;
			}
		});
	}

	@Test
	public void opensWithTheLatestHistoryAndLoadsOlderPagesAtTheTop() throws Exception {
		// Thirteen packets with times 1001 to 1013; the first page shows the newest ten, so it
		// runs from h4 to h13, oldest first.
		for (int i = 1; i <= 13; i++)
			PacketDBHelper.save(1, packet("h" + i, 1000 + i), i);
		ImPacket other = packet("elsewhere", 5000);
		other.chatID = "office:台江区城管局";
		PacketDBHelper.save(1, other, 14);
		IMChatActivity a = open();
		assertEquals("鼓楼区城管局", ((TextView) a.findViewById(R.id.tv_chat_title)).getText().toString());
		assertEquals("h4", texts(a).get(0));
		assertEquals("h13", texts(a).get(9));
		assertEquals(10, texts(a).size());
		assertEquals("李芳", ((TextView) row(a, 0).findViewById(R.id.tv_username_left)).getText().toString());

		final IMChatHolder holder = IMChatActivity.getChatHolder(a);
		// One scroll loads the three older packets, h1 to h3, which makes 13 with h1 first.
		scrollToTop(holder);
		assertEquals(13, texts(a).size());
		assertEquals("h1", texts(a).get(0));
		// the page before the oldest is empty: nothing more is loaded
		scrollToTop(holder);
		holder.stepList.loadNextStep();
		assertFalse(holder.stepList.loading);
	}

	@Test
	public void sendsATextWithEmotions() throws Exception {
		IMChatActivity a = open();
		a.findViewById(R.id.iv_selectemotion).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.im_emotion_layout).getVisibility());
		ViewPager pager = (ViewPager) a.findViewById(R.id.im_emotion_pager);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		ImageView dot = (ImageView) ((ViewGroup) a.findViewById(R.id.im_emotion_pager_navi)).getChildAt(1);
		assertEquals(R.drawable.emotion_navi_select, shadowOf(dot.getDrawable()).getCreatedFromResId());
		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		EditText message = (EditText) a.findViewById(R.id.et_sendmessage);
		message.setText("你好");
		((GridView) pager.getChildAt(0)).performItemClick(null, 3, 3);
		assertEquals("你好[e003]", message.getText().toString());
		assertEquals(1, message.getText().getSpans(0, message.length(), ImageSpan.class).length);
		assertEquals("发送", ((TextView) a.findViewById(R.id.btn_add)).getText().toString());

		a.findViewById(R.id.btn_add).performClick();
		// The send clears the input at once, and row 0 shows the sending marker until the relay
		// answers.
		assertEquals("", message.getText().toString());
		assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.msg_sending_right).getVisibility());
		assertEquals(IMChatHolder.STATE_SENT, awaitSent(a).state);
		TextView content = (TextView) row(a, 0).findViewById(R.id.tv_chatcontent_right);
		assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length);
		assertEquals(View.GONE, row(a, 0).findViewById(R.id.msg_sending_right).getVisibility());
		// The relay stores the emotion as its text code, while the row renders it back as an
		// image.
		assertEquals("你好[e003]", relayed("type = 1").get(0).get("X"));
		assertEquals(IMChatHolder.STATE_SENT, PacketDBHelper.getMsgPacketList(1, CHAT, 10).get(0).state);
	}

	@Test
	public void aReplyArrivesLiveAndTheRelayHandsOurMessageBack() throws Exception {
		// The push service runs before the chat opens, so packets from the relay reach the open
		// chat live.
		push = Robolectric.buildService(IMPushService.class).create().startCommand(0, 1);
		final IMChatActivity a = open();
		// Sends a reply as humanID 22; the wait expects both that reply and a join notice for
		// humanID 22 in the list.
		assertEquals(0, IMPushService.request("imSend", "packetID", "b1", "chatID", CHAT, "fromID", "22", "fromName", "李芳",
				"type", "1", "text", "您好，请讲", "time", String.valueOf(System.currentTimeMillis())).getErrorCode());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return texts(a).contains("您好，请讲") && texts(a).contains("李芳 加入了聊天");
			}
		});
		((EditText) a.findViewById(R.id.et_sendmessage)).setText("五四路井盖缺失");
		a.findViewById(R.id.btn_add).performClick();
		assertEquals(IMChatHolder.STATE_SENT, awaitSent(a).state);

		// Reads what the relay holds for humanID 22: humanID 1's join notice, then the message
		// humanID 1 just sent, and nothing else.
		List<Map<String, String>> forLiFang = IMPushService.request("imReceive", "humanID", "22", "after", "0").getDataList(
				new cn.com.pelrara.publicinspect.itf.IMapProcessor<Map<String, String>>() {
					@SuppressWarnings("unchecked")
					public Map<String, String> convert(Object srcMap) {
						return (Map<String, String>) srcMap;
					}
				});
		assertEquals(2, forLiFang.size());
		assertEquals("林晓 加入了聊天", forLiFang.get(0).get("TEXT"));
		assertEquals("五四路井盖缺失", forLiFang.get(1).get("TEXT"));
	}

	@Test
	public void aBacklogOfManyPacketsReloadsTheChat() throws Exception {
		final IMChatActivity a = open();
		// These packets are queued before the push service exists, so its first poll finds one
		// more than MAX_SINGLE_BROADCASTS waiting.
		for (int i = 1; i <= IMPushService.MAX_SINGLE_BROADCASTS + 1; i++)
			IMPushService.request("imSend", "packetID", "m" + i, "chatID", CHAT, "fromID", "22", "fromName", "李芳", "type",
					"1", "text", "m" + i, "time", String.valueOf(1000 + i));
		// The chat is expected to reload its latest page of ten, ending at m11 and starting at m2,
		// rather than adding each packet on its own.
		push = Robolectric.buildService(IMPushService.class).create().startCommand(0, 1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return texts(a).contains("m11");
			}
		});
		// reloaded as the latest page, not added one by one
		assertEquals(10, texts(a).size());
		assertEquals("m2", texts(a).get(0));
	}

	/** Taps an item of the add panel. */
	private static void addPanel(IMChatActivity a, int item) {
		// With the input empty, btn_add opens the add panel, while in sendsATextWithEmotions the
		// same button sends the text.
		a.findViewById(R.id.btn_add).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.im_add_row).getVisibility());
		GridView grid = (GridView) a.findViewById(R.id.im_add_grid);
		grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
	}

	/** Hands the started activity a result and sends from the confirmation. */
	private static void resultAndSend(IMChatActivity a, int requestCode, Intent data) {
		// Checks the request code of the started picker, gives the activity a RESULT_OK result,
		// and confirms the dialog the activity shows; idling the looper then lets the send start.
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a picture, p1.png, from the album. */
	private void sendAlbumPhoto(IMChatActivity a) throws Exception {
		// A real 40×30 PNG is written so the album result points at readable image data.
		File photo = tmp.newFile("p1.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		addPanel(a, 0);
		// Item 1 of the picture source dialog is the album; the camera path below uses item 0.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		resultAndSend(a, IMChatActivity.REQUEST_ALBUM, new Intent().setData(Uri.fromFile(photo)));
		awaitSent(a);
	}

	@Test
	public void sendsImagesAFileAContactAndAnAddressFromTheAddPanel() throws Exception {
		final IMChatActivity a = open();
		sendAlbumPhoto(a);
		assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.im_add_img_right).getVisibility());
		assertEquals("图片 p1.png", ((TextView) row(a, 0).findViewById(R.id.tv_chatcontent_right)).getText().toString());

		addPanel(a, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		// The camera intent carries a FileProvider Uri in EXTRA_OUTPUT.
		Uri output = shadowOf(a).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Removing the "/external_files/" prefix maps that Uri onto getExternalFilesDir, where a
		// JPEG is written as if the camera had taken it.
		File shot = new File(a.getExternalFilesDir(null), output.getPath().substring("/external_files/".length()));
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", shot);
		resultAndSend(a, IMChatActivity.REQUEST_CAMERA, null);
		awaitSent(a);

		// the file explorer: into Documents, up, in again, the file
		File doc = new File(Environment.getExternalStorageDirectory(), "Documents/plan.txt");
		doc.getParentFile().mkdirs();
		doc.createNewFile();
		addPanel(a, 1);
		FileExplorerActivity explorer = Pickers.open(a, FileExplorerActivity.class);
		for (String row : new String[] { "Documents", "..", "Documents", "plan.txt" }) {
			// ".." goes up with the pane button; every other entry is clicked by matching a file
			// name in the current listing.
			if (row.equals(".."))
				explorer.findViewById(R.id.path_pane_up_level).performClick();
			ListView files = (ListView) explorer.findViewById(R.id.file_path_list);
			for (int i = 0; i < files.getCount(); i++)
				if (((File) files.getItemAtPosition(i)).getName().equals(row))
					files.performItemClick(null, i, i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After going into Documents, up, and back in, the explorer should be in the document's
		// folder.
		assertEquals(doc.getParent(), ((TextView) explorer.findViewById(R.id.current_path_view)).getText().toString());
		resultAndSend(a, IMChatActivity.REQUEST_FILE, shadowOf(explorer).getResultIntent());
		awaitSent(a);

		addPanel(a, 2);
		// The contact dialog fills after a load, so the test waits until its list shows four
		// entries before choosing the first.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof AlertDialog
						&& ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
						&& ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 4;
			}
		});
		AlertDialog contacts = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(contacts).clickOnItem(0);
		contacts.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		awaitSent(a);

		addPanel(a, 3);
		assertEquals(ChooseLocActivity.class.getName(), shadowOf(a).peekNextStartedActivityForResult().intent.getComponent()
				.getClassName());
		resultAndSend(a, IMChatActivity.REQUEST_LOCATE, new Intent().putExtra("latitude", 26.08).putExtra("longtitude", 119.3)
				.putExtra("addressDesc", "福州市鼓楼区五四路100号"));
		awaitSent(a);

		// The pictures and the file show plain labels, while the contact and the address rows show
		// their details.
		assertEquals("[图片, 图片, 文件, 联系人 陈志强, 地址 福州市鼓楼区五四路100号]", texts(a).toString());
		List<Map<String, String>> sent = relayed("fromID = 1 and type = 14");
		assertEquals(5, sent.size());
		// The relay's params record AddType 0 for the album picture, 1 for the camera picture and
		// 8 for the file.
		assertTrue(sent.get(0).get("P"), sent.get(0).get("P").contains("\"AddType\":0"));
		assertTrue(sent.get(1).get("P"), sent.get(1).get("P").contains("\"AddType\":1"));
		assertTrue(sent.get(2).get("P"), sent.get(2).get("P").contains("\"AddType\":8"));
		assertTrue(sent.get(2).get("P"), sent.get(2).get("P").contains("plan.txt"));
		assertTrue(sent.get(3).get("P"), sent.get(3).get("P").contains("\"AddContactInfo\":\"20,陈志强,13800000020\""));
		assertTrue(sent.get(4).get("P"), sent.get(4).get("P").contains("\"Latitude\":26.08"));
	}

	@Test
	public void picturesFilesAndVoiceReachTheOtherMemberAsFiles() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// Makes humanID 22 a member of the chat before anything is sent, so the relay forwards
		// each attachment to that member.
		IMPushService.request("imJoin", "chatID", CHAT, "humanID", "22", "humanName", "李芳", "time", "1");
		final IMChatActivity a = open();
		sendAlbumPhoto(a);
		File doc = tmp.newFile("plan.txt");
		Files.write(doc.toPath(), "整治方案".getBytes("UTF-8"));
		addPanel(a, 1);
		resultAndSend(a, IMChatActivity.REQUEST_FILE, new Intent().setData(Uri.fromFile(doc)));
		awaitSent(a);
		// hold to talk; the recorder's file holds the sound when the button is let go
		a.findViewById(R.id.btn_voice).performClick();
		touch(a.findViewById(R.id.btn_sendvoice), MotionEvent.ACTION_DOWN);
		final IMChatHolder holder = IMChatActivity.getChatHolder(a);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return holder.voiceAnimation.getVisibility() == View.VISIBLE;
			}
		});
		// Reaches the voice manager's output path by reflection and writes three bytes to it, so
		// the voice message has content to send and compare.
		Field manager = IMChatHolder.class.getDeclaredField("voiceManager"), file = IMVoiceMessageManager.class.getDeclaredField("file");
		manager.setAccessible(true);
		file.setAccessible(true);
		Files.write(new File((String) file.get(manager.get(holder))).toPath(), new byte[] { 1, 2, 3 });
		// Two seconds of looper time keep the recording from being rejected as too short.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		touch(a.findViewById(R.id.btn_sendvoice), MotionEvent.ACTION_UP);
		awaitSent(a);

		// 李芳's phone, without the sender's files, fetches each as her push service takes the messages
		List<byte[]> sent = new ArrayList<byte[]>();
		// Reads each attachment's bytes, then deletes the sender's copy, so the receiver can only
		// get them by downloading.
		for (ImPacket p : a.msgpacketList) {
			File mine = new File((String) p.params.get("FilePath"));
			sent.add(Files.readAllBytes(mine.toPath()));
			assertTrue(mine.delete());
		}
		assertEquals(0, InfoPersonalDAO.login("13800000022", "123456").getErrorCode());
		// Logged in as humanID 22, a single poll should fetch the queued packets and their files
		// before that member's chat opens.
		Robolectric.buildService(IMPushService.class).create().get().poll();
		IMChatActivity b = open();
		List<Integer> rows = new ArrayList<Integer>();
		// The three attachments are expected to be the TYPE_ADD rows, in the order sent: photo,
		// file, voice.
		for (int i = 0; i < b.msgpacketList.size(); i++)
			if (b.msgpacketList.get(i).type == IMChatHolder.TYPE_ADD)
				rows.add(i);
		assertEquals(3, rows.size());
		assertEquals(View.VISIBLE, row(b, rows.get(0)).findViewById(R.id.im_add_img_left).getVisibility());
		for (int i = 0; i < 3; i++) {
			String got = (String) b.msgpacketList.get(rows.get(i)).params.get("FilePath");
			assertTrue(got, Arrays.equals(sent.get(i), Files.readAllBytes(new File(got).toPath())));
			// Tapping an attachment's content starts a viewer whose data ends with the downloaded
			// file's name.
			row(b, rows.get(i)).findViewById(R.id.tv_chatcontent_left).performClick();
			assertEquals(new File(got).getName(), shadowOf(b).getNextStartedActivity().getData().getLastPathSegment());
		}
	}

	private static void touch(View v, int action) {
		// Down time, event time and position are all zero; only the action matters to the
		// hold-to-talk button.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	@Test
	public void holdToTalkRecordsAndSendsOnReleaseButNotWhenTooShort() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		final IMChatActivity a = open();
		a.findViewById(R.id.btn_voice).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.im_chat_input_extend).getVisibility());
		final IMChatHolder holder = IMChatActivity.getChatHolder(a);
		View talk = a.findViewById(R.id.btn_sendvoice);
		Callable<Boolean> ready = new Callable<Boolean>() {
			public Boolean call() {
				return holder.voiceAnimation.getVisibility() == View.VISIBLE;
			}
		};

		touch(talk, MotionEvent.ACTION_DOWN);
		await(ready);
		assertEquals("", holder.voiceStatus.getText().toString());
		// Three seconds of looper time give the voice packet a duration of 3 in its label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		touch(talk, MotionEvent.ACTION_UP);
		assertEquals("按住说话", holder.voiceStatus.getText().toString());
		assertEquals(View.GONE, holder.voiceAnimation.getVisibility());
		ImPacket voice = awaitSent(a);
		assertEquals("语音 3″", voice.text);
		assertEquals(IMChatHolder.ADD_TYPE_VOICE, voice.params.get("AddType"));
		assertNotNull(voice.params.get("FilePath"));

		// A second press released at once is rejected with a toast, and no packet is added, so the
		// list keeps its single voice message.
		touch(talk, MotionEvent.ACTION_DOWN);
		await(ready);
		touch(talk, MotionEvent.ACTION_UP);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		assertEquals(1, a.msgpacketList.size());
	}

	@Test
	public void aMessageTheServerCannotTakeIsMarkedUnsent() throws Exception {
		IMChatActivity a = open();
		// The server stops after the chat is open, so only the send fails; the packet ends FAILED,
		// and both the error tip and the row's unsent marker show.
		StubServer.stop();
		((EditText) a.findViewById(R.id.et_sendmessage)).setText("在吗");
		a.findViewById(R.id.btn_add).performClick();
		assertEquals(IMChatHolder.STATE_FAILED, awaitSent(a).state);
		assertEquals(View.VISIBLE, a.findViewById(R.id.im_chat_error_tips).getVisibility());
		assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.msg_unload_right).getVisibility());
	}

	@Test
	public void withoutALoginTheChatCloses() throws Exception {
		// Clearing IsCurrent leaves no logged-in account, so the activity finishes with a toast
		// during setup.
		DBOpenHelper.getWritableDatabase().execSQL("UPDATE InfoPersonal SET IsCurrent = 0");
		IMChatActivity a = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra(IMChatActivity.EXTRA_CHAT_ID,
				CHAT)).setup().get();
		assertTrue(a.isFinishing());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeStartsThePushServiceAndStopsItOnFinish() {
		// Makes Robolectric bind real services; tearDown clears the property again.
		System.setProperty("robolectric.bindRealServices", "true");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		List<String> started = new ArrayList<String>();
		// Drains every service that HomeActivity started, so the check does not depend on their
		// order.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			started.add(i.getComponent().getClassName());
		assertTrue(started.toString(), started.contains(IMPushService.class.getName()));
		home.finish();
		assertEquals(IMPushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()
				.getComponent().getClassName());
	}
}
