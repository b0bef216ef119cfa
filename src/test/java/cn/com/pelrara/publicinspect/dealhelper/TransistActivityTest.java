/*
 * Tests the case-transfer screen end to end against the server. It covers a transfer with a photo,
 * an opinion that contains XML markup characters, how picked photos are stored and shrunk, the
 * MultimediaTools picture helpers, and the refusals for empty input, a case already handled
 * elsewhere and a lost connection. Each test reaches the screen the way staff do, from the to-do
 * list through a case detail and its transfer button, using the helpers inherited from
 * TaskTestSupport. Each checks the outcome both on screen and by querying the server's database.
 * Native graphics mode lets Android's bitmap code work on the real image files the tests write.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.dealhelper.transist.TransistActivity;
import cn.com.pelrara.publicinspect.dealhelper.util.MultimediaTools;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransistActivityTest extends TaskTestSupport {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The transfer screen that the detail's 批转 opens. */
	private static TransistActivity transfer(TaskDetailActivity detail) {
		// R.id.pizhuan is the detail's transfer button; it starts TransistActivity for a result,
		// and start() then builds that activity.
		detail.findViewById(R.id.pizhuan).performClick();
		return start(detail, TransistActivity.class);
	}

	/** A picture of random pixels, which stays large as a JPEG, as a photo does. */
	private File picture(String name, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// The fixed seed gives the same pixels on every run, and random pixels compress poorly, so
		// the JPEG made from them keeps a size that depends on the quality setting.
		Random random = new Random(1);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				image.setRGB(x, y, random.nextInt());
		File file = tmp.newFile(name);
		// Always written as PNG whatever the name says, so picture("IMG_2", ...) gives an image
		// file with no extension.
		ImageIO.write(image, "png", file);
		return file;
	}

	private static void pick(TransistActivity transist, File photo) {
		transist.findViewById(R.id.transist_btnAddPhoto).performClick();
		// The add-photo button starts a picker for a result; answering RESULT_OK with the file's
		// URI is what the screen sees when a photo is chosen.
		shadowOf(transist).receiveResult(shadowOf(transist).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
	}

	/**
	 * Fills in the opinion box and taps transfer; what follows is either the confirmation dialog
	 * or a refusal toast.
	 */
	private static void submit(TransistActivity transist, String opinion) {
		((EditText) transist.findViewById(R.id.transist_txtOpinion)).setText(opinion);
		transist.findViewById(R.id.transist_btnTransist).performClick();
	}

	@Test
	public void transferWithAPhotoMovesTheCitizensCaseToTheNextStep() throws Exception {
		// A new citizen report gives the to-do list case AJ1; the queries below check record and
		// report 1.
		report("垃圾桶满溢");
		TaskListActivity list = openList(2);
		TaskDetailActivity detail = openDetail(list, "AJ1");
		TransistActivity transist = transfer(detail);
		assertEquals("案件批转", ((TextView) transist.findViewById(R.id.title)).getText().toString());
		@SuppressWarnings("unchecked")
		Map<String, String> target = (Map<String, String>) ((Spinner) transist.findViewById(R.id.transist_spnTransPoint)).getSelectedItem();
		assertEquals("派遣__指挥中心", target.get("NextActDefName"));

		File photo = tmp.newFile("IMG_1.png");
		// A 40 by 30 image is small, so no compression takes part in this test.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		pick(transist, photo);
		submit(transist, "已核实，请派遣");
		// Two alerts appear in turn, first the confirmation and then the result; the result code
		// is checked only after both have been pressed.
		assertEquals("确定批转此案件？", message(alert()));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("批转成功。", message(alert()));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Activity.RESULT_OK, shadowOf(transist).getResultCode());

		// In these queries state 1 is a closed step and state 0 the open one; max(actID) picks the
		// step this transfer just closed.
		String closed = sql("select max(actID) as V from dlsys.tbTaskAct where recID = 1 and state = 1");
		assertEquals("已核实，请派遣", sql("select opinion as V from dlsys.tbTaskAct where actID = " + closed));
		assertEquals("派遣", sql("select d.actDefName as V from dlsys.tbTaskAct a join dlsys.tcActDef d on d.actDefID = a.actDefID"
				+ " where a.recID = 1 and a.state = 0"));
		// the photo went up with the step, as its message
		assertEquals(closed, sql("select a.actID as V from dlsys.tbPublicReportMedia m join dlsys.tbTaskAct a"
				+ " on a.uniqueID = m.uniqueID where m.reportID = 1"));
		// the citizen's case is now being handled, and its history says by whom
		assertEquals("2|陈志强|受理中心|批转至派遣（指挥中心）|已核实，请派遣", sql("select r.stage || '|' || p.humanName || '|' || p.humanUnit"
				+ " || '|' || p.actionName || '|' || p.detail as V from dlsys.tbPublicReport r join dlsys.tbPublicReportProcess p"
				+ " on p.reportID = r.reportID where r.reportID = 1"));

		// Handing the transfer's result to the detail makes the detail finish, and its result then
		// makes the list reload to 4 rows, while the handled list (boType 4) shows 3.
		finishInto(detail, transist);
		assertTrue(detail.isFinishing());
		finishInto(list, detail);
		assertEquals(4, TaskListActivity.getAdapter(list).getCount());
		assertEquals(3, TaskListActivity.getAdapter(openList(4)).getCount());
	}

	@Test
	public void anOpinionWithMarkupCharactersGoesUpAsTyped() {
		TransistActivity transist = transfer(openDetail(openList(2), "AJ9002"));
		// The characters <, > and & have to survive the request XML and be stored exactly as
		// typed.
		submit(transist, "灯杆<3号>&4号已修复");
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("批转成功。", message(alert()));
		assertEquals("灯杆<3号>&4号已修复", sql("select opinion as V from dlsys.tbTaskAct where recID = 9002 and state = 1"));
	}

	@Test
	public void pickedPhotosWithoutAnExtensionOrOverALimitNoQualityReachesAreAdded() throws Exception {
		// settings is a private static field of SysConfig, reached by reflection so the test can
		// lower photoLimitSize and put it back in finally for later tests.
		Field field = SysConfig.class.getDeclaredField("settings");
		field.setAccessible(true);
		Properties settings = (Properties) field.get(null);
		String limit = settings.getProperty("photoLimitSize");
		try {
			TransistActivity transist = transfer(openDetail(openList(2), "AJ9001"));
			List<MultimediaBO> photos = TransistActivity.getTask(transist).getPhotoList();
			// The case already carries the citizen's photos, and picked ones are appended after
			// them, so index citizens is the first picked photo.
			int citizens = photos.size();
			File plain = picture("IMG_2", 40, 30);
			pick(transist, plain);
			// A file with no extension is added under its own path and left in place.
			assertEquals(plain.getPath(), photos.get(citizens).getFile());
			assertTrue(plain.exists());

			// With a limit of 1, no quality can bring the 1100 by 1100 random picture under it;
			// the entry that is added must still point at a file that exists.
			settings.setProperty("photoLimitSize", "1");
			pick(transist, picture("IMG_3.png", 1100, 1100));
			assertTrue(new File(photos.get(citizens + 1).getFile()).exists());
		} finally {
			settings.setProperty("photoLimitSize", limit);
		}
	}

	@Test
	public void pictureToolsAcceptTheMinimumSizeAndPassOverWhatTheyCannotCompress() throws Exception {
		// One side exactly at the 1024 limit and the other over it (1100 by 1024) returns 1.
		assertEquals(1, MultimediaTools.checkPicSize(picture("wide.png", 1100, 1024).getPath(), 1024, 1024));
		File small = new File(tmp.getRoot(), "small.jpg");
		// A source file that does not exist leaves no output file behind, and no exception reaches
		// the test.
		MultimediaTools.compressPic(new File(tmp.getRoot(), "gone.jpg").getPath(), small.getPath(), 100);
		assertFalse(small.exists());
		// a size no quality reaches keeps the smallest JPEG
		MultimediaTools.compressPic(picture("big.png", 600, 600).getPath(), small.getPath(), 0);
		assertTrue(small.length() > 0);
	}

	@Test
	public void refusalsATakenCaseAndALostServer() throws Exception {
		TaskDetailActivity detail = openDetail(openList(2), "AJ9002");
		TransistActivity transist = transfer(detail);
		// An opinion of only whitespace is refused with a toast before any dialog appears.
		submit(transist, "  ");
		assertEquals("案件描述不能为空", ShadowToast.getTextOfLatestToast());
		// Clearing transInfo, which holds the chosen flow target, causes the second refusal.
		TransistActivity.getTransistBO(transist).setTransInfo("");
		submit(transist, "请派遣");
		assertEquals("请先选择流向节点", ShadowToast.getTextOfLatestToast());

		// someone else handles the case meanwhile
		String actID = String.valueOf(TransistActivity.getTask(transist).getActID());
		// Transfers the same step straight through the server under the same card, so the step is
		// already closed when the screen submits it.
		assertEquals(0, DataAccessFacade.getInstance().requestServer("<request><function name='doTrans'/><params><cardID>3501020"
				+ "</cardID><actID>" + actID + "</actID><transDirection>1</transDirection><transInfo>2,2,0</transInfo>"
				+ "</params></request>").getErrorCode());
		// Puts a target back so the submit passes local checks and reaches the server.
		TransistActivity.getTransistBO(transist).setTransInfo("2,2,0");
		submit(transist, "请派遣");
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("该案件已经被其他人办理", message(alert()));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(transist.isFinishing());
		// opened again, it learns that from the flow targets (and that it has none) and closes for the list to reload
		TransistActivity again = start(detail, TransistActivity.class);
		assertEquals("获取流向信息失败, 将不能继续进行操作.", message(alert()));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		// Opening showed two alerts; the taken-case alert sits under the one just pressed, second
		// from the end.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		AlertDialog taken = (AlertDialog) shown.get(shown.size() - 2);
		assertEquals("该案件已经被其他人办理", message(taken));
		press(taken, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

		TransistActivity offline = transfer(openDetail(openList(2), "AJ9003"));
		// Stopping the server in the middle of the test makes the next submit fail to connect.
		StubServer.stop();
		submit(offline, "核查通过");
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(message(alert()).startsWith("批转失败："));
		// The connection failure marks the user offline and sends the SERVER_CONNECT_REERROR
		// broadcast, which is the first broadcast recorded in this test.
		assertFalse(UserConfig.isOnline());
		assertEquals("cn.com.pelrara.mobileinspector.SERVER_CONNECT_REERROR",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		// The transfer button is left disabled after the failure.
		assertFalse(offline.findViewById(R.id.transist_btnTransist).isEnabled());
	}
}
