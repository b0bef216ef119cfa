/*
 * Robolectric tests of the case detail screen. They cover its fields, the photo fetched from the
 * server, which menus the current step shows, the map and process links, withdrawing, in-stage
 * transfer, suspending, and parsing of media rows. Each test opens a case from the to-do list and
 * clicks menu views found by resource id or numeric id. It then checks the started intents,
 * toasts, dialogs and dlsys rows.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.TaskMultimediaXmlHandler;
import cn.com.pelrara.publicinspect.dealhelper.media.TaskMultimediaBO;
import cn.com.pelrara.publicinspect.dealhelper.process.RecordProcessesActivity;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransistActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest extends TaskTestSupport {
	/**
	 * Each field is an included row layout; its text sits in the child R.id.value.
	 */
	private static String value(Activity detail, int row) {
		return ((TextView) detail.findViewById(row).findViewById(R.id.value)).getText().toString();
	}

	@Test
	public void detailShowsTheCaseItsFilesAndTheMenusOfItsStep() throws Exception {
		TaskDetailActivity detail = openDetail(openList(2), "AJ9001");
		assertEquals("张华", value(detail, R.id.report_man));
		assertEquals("受理", value(detail, R.id.cur_stage));
		assertEquals("福州市鼓楼区五四路88号", value(detail, R.id.address));
		// the citizen's photo, fetched from the server for viewing
		MultimediaBO photo = TaskDetailActivity.getTask(detail).getPhotoList().get(0);
		// The photo downloads in the background. The loop idles and sleeps up to 500 times, about
		// 5 s, until the file exists. The assert message then names the path if the file is still
		// empty.
		for (int i = 0; i < 500 && !new File(photo.getFile()).exists(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(photo.getFile(), new File(photo.getFile()).length() > 0);
		// menus of 受理: 批转, 申请延期, and as buttons 撤销办理 (the reader took the step) and 作废
		assertEquals(View.VISIBLE, detail.findViewById(R.id.pizhuan).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.shenqing_yanqi).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.huitui).getVisibility());
		// Step menus that have no layout view are found by numeric ids such as 722 and 814.
		assertEquals("撤销办理", ((TextView) detail.findViewById(722)).getText().toString());
		assertEquals("作废", ((TextView) detail.findViewById(814)).getText().toString());

		((View) detail.findViewById(R.id.address).findViewById(R.id.value)).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(ChooseLocActivity.class.getName(), map.getComponent().getClassName());
		String[] location = map.getStringArrayExtra("location");
		// The coordinates come as a string array and are compared with tolerances rather than
		// exact values.
		assertEquals(26.08e6, Double.parseDouble(location[0]), 1e4);
		assertEquals(119.303e6, Double.parseDouble(location[1]), 1.5e4);
		assertEquals(ChooseLocActivity.MAP_MODEL_VIEWLOC, map.getIntExtra("mapModel", -1));

		detail.findViewById(R.id.view_process).performClick();
		Intent process = shadowOf(detail).getNextStartedActivity();
		assertEquals(RecordProcessesActivity.class.getName(), process.getComponent().getClassName());
		// The process link passes the case's recID, 9001 for AJ9001.
		assertEquals(9001, process.getIntExtra("recID", -1));

		// a camera result (request code 1, as tool_camera asks) adds to the case, it does not close the screen
		detail.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals("拍摄照片失败.", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void withdrawReleasesTheStepAndReloadsTheList() {
		TaskListActivity list = openList(2);
		TaskDetailActivity detail = openDetail(list, "AJ9002");
		// Before withdrawing, the open step's readFlag is 1. Withdraw (722) resets it to 0,
		// finishes with RESULT_OK, and the reloaded list shows all four cases.
		assertEquals("1", sql("select readFlag as V from dlsys.tbTaskAct where recID = 9002 and state = 0"));
		detail.findViewById(722).performClick();
		idle();
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals("0", sql("select readFlag as V from dlsys.tbTaskAct where recID = 9002 and state = 0"));
		finishInto(list, detail);
		assertEquals(4, TaskListActivity.getAdapter(list).getCount());
	}

	@Test
	public void inStageTransferOpensTheTransferScreenWithTheOtherTeams() {
		TaskDetailActivity detail = openDetail(openList(2), "AJ9004");
		// View 615 is AJ9004's in-stage transfer menu; its transfer screen offers two teams.
		detail.findViewById(615).performClick();
		TransistActivity transist = start(detail, TransistActivity.class);
		assertEquals("案件阶段内批转", ((TextView) transist.findViewById(R.id.title)).getText().toString());
		assertEquals(2, ((Spinner) transist.findViewById(R.id.transist_spnTransPoint)).getCount());
	}

	@Test
	public void suspendRunsFromItsMenuAndTheStepThenOffersResume() {
		TaskListActivity list = openList(2);
		TaskDetailActivity detail = openDetail(list, "AJ9003");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.huitui).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.shenqing_huitui).getVisibility());
		// View 810 suspends the step and sets its state to 5. On reopening, 810 is gone and 811
		// offers to resume.
		detail.findViewById(810).performClick();
		assertEquals("执行缓办成功。", message(alert()));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(detail.isFinishing());
		assertEquals("5", sql("select actArdStateID as V from dlsys.tbTaskAct where recID = 9003 and state = 0"));
		finishInto(list, detail);
		detail = openDetail(list, "AJ9003");
		assertEquals(null, detail.findViewById(810));
		assertEquals("解除缓办", ((TextView) detail.findViewById(811)).getText().toString());
	}

	@Test
	public void mediaRowsKeepWholeNamesAndLeaveEmptyNumbersUnset() throws Exception {
		// Parses a literal XML row with the platform SAX parser. The empty MSGID must leave msgID
		// at 0. The escaped ampersand must come back inside one whole name, even if the parser
		// splits the text around the entity.
		TaskMultimediaXmlHandler handler = new TaskMultimediaXmlHandler(new TaskDAO());
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader("<rows>\n <row>\n  <RECID>9001</RECID>\n"
				+ "  <MSGID></MSGID>\n  <MEDIANAME>门&amp;窗.png</MEDIANAME>\n </row>\n</rows>")), handler);
		TaskMultimediaBO media = handler.mediaList.get(0);
		assertEquals(9001, media.getRecID());
		assertEquals(0, media.getMsgID());
		assertEquals("门&窗.png", media.getMediaName());
	}
}
