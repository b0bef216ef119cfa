/*
 * Drives the citizen report page end to end under Robolectric with native graphics. The setup is a
 * stub server for SysConfig.serverURL, a saved personal record and a LocateService on
 * HomeActivity.locateService. Helpers open the page, either directly or from ReportHomeActivity,
 * and dismiss its notice. They pick location, type, event types and media through the same dialogs
 * and activities-for-result a user meets, submit through the confirmation alert, and wait for the
 * result alert. Tests then read what was stored through ExecSqlDAO queries on the dlsys tables, or
 * read the local ReportRecord table. tearDown undoes all static state: the location service,
 * ContentConfig, the server and FileProvider's path cache.
 */
package cn.com.pelrara.publicinspect.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BasicDataService;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.ReportDeleteClickListener;
import cn.com.pelrara.publicinspect.ContentBO;
import cn.com.pelrara.publicinspect.StringConfigDAO;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.multimedia.MusicPickerActivity;
import cn.com.pelrara.publicinspect.multimedia.Pickers;
import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportActivityTest {
	/**
	 * The exact alert text expected when the report cannot reach the server.
	 */
	private static final String FAILED = "提交失败，错误原因：失败：网络连接错误,请检查手机数据连接是否有误.请重新提交！或者在我的案件中重新提交";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		// The saved phone number and name are what the stored report's cellPhone and personName
		// must equal. The failed-report test also looks up this phone number in ReportRecord.
		InfoPersonalDAO.saveCurinfoPersonal(new InfoPersonalBO("13800000001", "林晓"));
		// what HomeActivity's LocateServiceConnection does once the service is bound
		HomeActivity.locateService = Robolectric.setupService(LocateService.class);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() throws Exception {
		HomeActivity.locateService = null;
		MainActivity.ContentConfig.clear();
		StubServer.stop();
		// viewing a medium maps this test's folders in the FileProvider; later tests have their own
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Idles the main looper (background work goes on) until done holds. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of idle plus a 10 ms sleep, about 10 s; the sleep lets background
		// threads progress between idles, and the final assert turns a timeout into a test
		// failure.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Start-up's last stage: the city's event main and sub types from the server into the local tables. */
	private static void loadEventTypes() throws InterruptedException {
		BasicDataService service = Robolectric.setupService(BasicDataService.class);
		// Marking stage 2 as reached makes the request for stage 3 a single step; the wait ends
		// when the service reports stage 3.
		service.setCurrentStage(2, false);
		service.requestStage(3);
		await(() -> service.getCurrentStage() == 3);
	}

	/** The report home's row (0, 1, 2) opens its page; the notice is closed with its OK. */
	private static ReportActivity page(int row) {
		ReportHomeActivity home = Robolectric.buildActivity(ReportHomeActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.sheet_panel_item)).getChildAt(row).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
		// The page opens with a notice dialog; every helper closes it so later getLatestDialog
		// calls see the page's own dialogs.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		return activity;
	}

	/** Taps an event-type spinner: the bottom selector lists the main types; picks the given rows level by level. */
	private static void chooseEventType(ReportActivity activity, int... rows) throws InterruptedException {
		// The spinner is opened with a bare ACTION_UP touch at (1, 1), not with performClick.
		activity.findViewById(R.id.event_maintype).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Dialog selector = ShadowDialog.getLatestDialog();
		ListView list = (ListView) selector.findViewById(R.id.listView);
		for (int level = 0; level < rows.length; level++) {
			// Each level's tab becomes visible once that level's items are in the list. The test
			// waits for the tab before clicking the row. For rows (1, 0): main-type row 1 on tab
			// 0, then sub-type row 0 on tab 1.
			View tab = ((ViewGroup) selector.findViewById(R.id.layout_tab)).getChildAt(level);
			await(() -> tab.getVisibility() == View.VISIBLE);
			// The row index doubles as the item id passed to the click listener.
			list.performItemClick(null, rows[level], rows[level]);
		}
		// The selector closes itself once the last level is chosen, so its closing marks the end
		// of the choice.
		await(() -> !selector.isShowing());
	}

	/** As the home grid's 我要投诉 opens it; the notice is read and closed with its OK. */
	private static ReportActivity open() {
		// Extras as the home grid passes them: item 1, page type 1 and the page title.
		Intent intent = new Intent().putExtra("item", 1).putExtra("pageType", 1).putExtra("title", "我要投诉");
		ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		return activity;
	}

	/** Taps the location row, confirms the chooser's point and hands its result back. */
	private static void chooseLocation(ReportActivity activity, String address) {
		((View) activity.findViewById(R.id.report_location).getParent()).performClick();
		// The location row starts the chooser for a result; the intent is taken from the shadow,
		// not launched.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		ChooseLocActivity chooser = Robolectric.buildActivity(ChooseLocActivity.class, started.intent).setup().get();
		// An address written into the chooser before confirming replaces the geocoded one, which
		// lets a test place the report in another city.
		if (address != null)
			((TextView) chooser.findViewById(R.id.choose_location_map_addr)).setText(address);
		chooser.findViewById(R.id.choose_location_map_confirm_btn).performClick();
		// Robolectric does not route results between activities by itself, so the chooser's code
		// and intent are handed back to the page here.
		shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	private static void chooseType(ReportActivity activity, int which) {
		activity.findViewById(R.id.ll_report_type).performClick();
		// which is the index in the report type list; that list has 8 entries, as the
		// incomplete-report test shows.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
	}

	/** Picks a photo file from the album (tool_photo, request code 2). */
	private void addPhoto(ReportActivity activity, String name) throws Exception {
		File photo = tmp.newFile(name);
		// A real 40×30 PNG, so the file can be decoded and sent like a photo.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		activity.findViewById(R.id.tool_photo).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		// The album's answer is faked: RESULT_OK with the file's Uri as data.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	private static void submit(ReportActivity activity) {
		activity.findViewById(R.id.report_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Idles the main looper until the report task's result alert shows; returns it. */
	private static AlertDialog awaitResult() throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			// ProgressDialog is itself an AlertDialog, so it is excluded; the first other alert
			// that is showing is the result.
			if (d instanceof AlertDialog && d.isShowing() && !(d instanceof android.app.ProgressDialog))
				return (AlertDialog) d;
			Thread.sleep(10);
		}
		throw new AssertionError("no result alert");
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void complaintWithThreePhotosReachesTheServer() throws Exception {
		ReportActivity activity = open();
		assertEquals("我要投诉", ((TextView) activity.findViewById(R.id.report_title_txt)).getText().toString());
		chooseLocation(activity, null);
		chooseType(activity, 2);
		((EditText) activity.findViewById(R.id.report_desc)).setText("五四路人行道井盖缺失");
		for (int i = 1; i <= 3; i++)
			addPhoto(activity, "p" + i + ".png");
		submit(activity);
		AlertDialog result = awaitResult();
		assertEquals("您的上报已提交成功，我们会尽快处理，谢谢您的参与！", message(result));

		// Short aliases keep the row map's keys brief; one report is expected in the table.
		List<Map<String, String>> rows = ExecSqlDAO.instance().execSql("select reportID as ID, content as C, typeID as T,"
				+ " extendIn as E, cellPhone as P, personName as N, address as A, street as S, latitude as LAT,"
				+ " mediaNum as M from dlsys.tbPublicReport");
		assertEquals(1, rows.size());
		Map<String, String> row = rows.get(0);
		assertEquals("五四路人行道井盖缺失", row.get("C"));
		// typeID follows the page type (1 here). The list choice at index 2 is stored in extendIn.
		assertEquals("1", row.get("T"));
		assertEquals("市容环境", row.get("E"));
		assertEquals("13800000001", row.get("P"));
		assertEquals("林晓", row.get("N"));
		assertEquals(((TextView) activity.findViewById(R.id.report_location)).getText().toString(), row.get("A"));
		assertTrue(row.get("A"), row.get("A").contains("福州市"));
		// Latitude is stored in micro-degrees; a tolerance of 1000 is 0.001 degree around the
		// report's point.
		assertEquals(26088000, Double.parseDouble(row.get("LAT")), 1000);
		assertEquals("3", row.get("M"));
		List<Map<String, String>> media = ExecSqlDAO.instance().execSql("select fileName as F from dlsys.tbPublicReportMedia"
				+ " where reportID = " + row.get("ID") + " and mediaType = 0 order by fileName");
		assertEquals(3, media.size());
		assertTrue(media.get(0).get("F"), media.get(0).get("F").endsWith("p1.png"));

		// closing the success alert checks the report for repeats: none, so the page closes
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(activity::isFinishing);
		assertEquals("没有检测到重复案卷", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestionAndConsultationPagesFromTheReportHomeSendTheirFields() throws Exception {
		loadEventTypes();
		// Page types 2 and 3 are rows 1 and 2 of the report home, hence page(pageType − 1).
		for (int pageType = 2; pageType <= 3; pageType++) {
			ReportActivity activity = page(pageType - 1);
			assertEquals(pageType == 2 ? StringConfigDAO.ShouYeCanstant.reportHomeType2
					: StringConfigDAO.ShouYeCanstant.reportHomeType3,
					((TextView) activity.findViewById(R.id.report_title_txt)).getText().toString());
			// The reply checkbox row is shown only on page type 3.
			assertEquals(pageType == 3, activity.findViewById(R.id.report_reply_view).getVisibility() == View.VISIBLE);
			chooseLocation(activity, null);
			chooseType(activity, 2);
			chooseEventType(activity, 1, 0); // 街面秩序, then its first sub type 占道经营
			Spinner sub = (Spinner) activity.findViewById(R.id.event_subtype);
			// Main type row 1 has two sub types, and sub row 0 is the one now selected.
			assertEquals(2, sub.getAdapter().getCount());
			assertEquals("占道经营", sub.getSelectedItem().toString());
			((EditText) activity.findViewById(R.id.report_desc)).setText("第" + pageType + "页：店铺占道");
			// Only page 3 asks for a reply and adds one 3-byte sound through the strip's sound
			// picker. So isFeedBack and mediaNum are 1 there and 0 on page 2.
			if (pageType == 3) {
				((CheckBox) activity.findViewById(R.id.report_reply)).setChecked(true);
				// the media strip's 选录音 (request code 4)
				activity.findViewById(R.id.tool_soundadd).performClick();
				ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
				File sound = tmp.newFile("s.amr");
				java.nio.file.Files.write(sound.toPath(), new byte[] { 1, 2, 3 });
				shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sound)));
			}
			submit(activity);
			assertEquals(pageType == 2 ? "您的投诉已提交成功，我们会尽快处理！" : "您的咨询已提交成功，我们会尽快处理！",
					message(awaitResult()));
			Map<String, String> row = ExecSqlDAO.instance().execSql("select typeID as T, isFeedBack as F, mainTypeID as M,"
					+ " subTypeID as S, eventTypeID as E, mediaNum as N, content as C from dlsys.tbPublicReport"
					+ " where content like '第" + pageType + "页%'").get(0);
			assertEquals(String.valueOf(pageType), row.get("T"));
			assertEquals(pageType == 3 ? "1" : "0", row.get("F"));
			// Positions are 0-based while the stored IDs here run one higher: main row 1 becomes 2
			// and sub row 0 becomes 1.
			assertEquals("2", row.get("M"));
			assertEquals("1", row.get("S"));
			assertEquals("1", row.get("E"));
			assertEquals(pageType == 3 ? "1" : "0", row.get("N"));
		}
	}

	@Test
	public void eventTypeChoiceEndsAtAMainTypeWithoutSubTypes() throws Exception {
		loadEventTypes();
		ReportActivity activity = open();
		// Main row 2 has no sub types, so one tap ends the choice.
		chooseEventType(activity, 2); // 宣传广告 has no sub types: one tap ends the choice
		assertEquals("宣传广告", ((Map<?, ?>) ((Spinner) activity.findViewById(R.id.event_maintype)).getSelectedItem()).get("Name"));
		assertEquals(0, ((Spinner) activity.findViewById(R.id.event_subtype)).getAdapter().getCount());
		// The main type at row 2 is stored as ID 3, and the sub type ID is the empty string, not
		// null.
		assertEquals("3", ReportActivity.getReport(activity).getMainTypeID());
		assertEquals("", ReportActivity.getReport(activity).getSubTypeID());
	}

	/** Sends a 投诉 page report at the device's place; returns the page after its success alert is closed. */
	private ReportActivity sendSuggestion(String text) throws Exception {
		ReportActivity activity = page(1);
		chooseLocation(activity, null);
		// Type list entry 4 on the page from home row 1.
		chooseType(activity, 4);
		((EditText) activity.findViewById(R.id.report_desc)).setText(text);
		submit(activity);
		// Closing the success alert starts the repeat check; the page finishes once the check has
		// answered.
		awaitResult().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(activity::isFinishing);
		return activity;
	}

	@Test
	public void secondReportAtTheSamePlaceListsTheFirstAsARepeat() throws Exception {
		// The first report has nothing earlier at its place, so no repeat is found.
		sendSuggestion("房屋外墙脱落");
		assertEquals("没有检测到重复案卷", ShadowToast.getTextOfLatestToast());
		ReportActivity second = sendSuggestion("外墙瓷砖掉落");
		// The second report at the same point starts the repeat list instead of only finishing.
		Intent repeat = shadowOf(second).getNextStartedActivity();
		assertEquals(RepeatReportDialogActivity.class.getName(), repeat.getComponent().getClassName());
		RepeatReportDialogActivity dialog = Robolectric.buildActivity(RepeatReportDialogActivity.class, repeat).setup().get();
		ListView list = (ListView) dialog.findViewById(R.id.list_view);
		// Exactly the first report is listed, matched by its description.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("房屋外墙脱落", ((cn.com.pelrara.publicinspect.data.PublicReportBO) list.getAdapter().getItem(0)).getContent());
	}

	@Test
	public void nearbyPlacePickedFromTheListBecomesTheReportLocation() throws Exception {
		ReportActivity activity = open();
		// Tapping the location description reveals the nearby-place entry; the idle lets that
		// happen before it is clicked.
		activity.findViewById(R.id.location_desc).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.nearby_location).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		LocationActivity nearby = Robolectric.buildActivity(LocationActivity.class, started.intent).setup().get();
		// The dialog shown while the place search runs; its closing marks the end of the search.
		Dialog searching = ShadowDialog.getLatestDialog();
		ListView list = (ListView) nearby.findViewById(R.id.choose_location_listview);
		await(() -> !searching.isShowing());
		assertTrue(list.getAdapter().getCount() > 0);
		@SuppressWarnings("unchecked")
		String name = ((Map<String, String>) list.getAdapter().getItem(0)).get("name");
		// Clicking a place finishes the list activity with that place as its result.
		shadowOf(list).performItemClick(0);
		assertTrue(nearby.isFinishing());
		shadowOf(activity).receiveResult(started.intent, shadowOf(nearby).getResultCode(), shadowOf(nearby).getResultIntent());
		String location = ((TextView) activity.findViewById(R.id.report_location)).getText().toString();
		// The report's location becomes the city name followed by the picked place's name.
		assertTrue(location, location.startsWith("福州市") && location.endsWith(name));
		// The latitude is stored in micro-degrees, so a point in this city exceeds 26e6.
		assertTrue(ReportActivity.getReport(activity).getLatitude() > 26e6);
	}

	@Test
	public void reportHomeTakesItsRowsFromTheContentConfig() {
		// report entries (funcid 1), at most three; the nth keeps the nth name and takes its page type
		MainActivity.ContentConfig.put("0", new ArrayList<ContentBO>(Arrays.asList(new ContentBO("1", "3"),
				new ContentBO("2", "1"), new ContentBO("1", "2"))));
		ReportHomeActivity home = Robolectric.buildActivity(ReportHomeActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.sheet_panel_item);
		// Only the two entries whose first field is "1" become rows; the "2" entry is left out.
		assertEquals(2, rows.getChildCount());
		rows.getChildAt(0).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		// Row 0 takes its page type, 3, from its entry, but keeps the first title,
		// reportHomeType1.
		assertEquals(1, started.getIntExtra("item", 0));
		assertEquals(3, started.getIntExtra("pageType", 0));
		assertEquals(StringConfigDAO.ShouYeCanstant.reportHomeType1, started.getStringExtra("title"));
		// Row 1 keeps the second hint.
		assertEquals(StringConfigDAO.ShouYeCanstant.reportHint2,
				((TextView) rows.getChildAt(1).findViewById(R.id.sheet_hint)).getText().toString());
	}

	@Test
	public void cancelledSubmissionIsDeletedFromTheServer() throws Exception {
		ReportActivity activity = open();
		chooseLocation(activity, null);
		chooseType(activity, 0);
		((EditText) activity.findViewById(R.id.report_desc)).setText("垃圾桶破损");
		for (int i = 1; i <= 3; i++)
			addPhoto(activity, "c" + i + ".png");
		activity.findViewById(R.id.report_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs only the confirmation click's task, which starts the submission, so the cancel
		// below comes before any result is queued.
		shadowOf(Looper.getMainLooper()).runToNextTask(); // the confirmation's click: the task starts
		// 取消, as the progress dialog's button runs it, before the task's result can come in (a click's
		// listener would run after a result already queued)
		new ReportDeleteClickListener(activity).onClick(activity.progressDialog, AlertDialog.BUTTON_POSITIVE);
		// the task still reports, then deletes what it sent; no result alert
		String count = "select (select count(*) from dlsys.tbPublicReport) + (select count(*) from dlsys.tbPublicReportMedia) as N";
		// Waits until the report has an ID, which shows it was sent, and both tables are empty
		// again, which shows it was deleted.
		for (int i = 0; i < 1000 && (ReportActivity.getReport(activity).getReportID() <= 0
				|| !"0".equals(ExecSqlDAO.instance().execSql(count).get(0).get("N"))); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(ReportActivity.getReport(activity).getReportID() > 0);
		assertEquals("0", ExecSqlDAO.instance().execSql(count).get(0).get("N"));
		// Cancelling hides the progress dialog but leaves the page open with no result alert.
		assertTrue(!activity.progressDialog.isShowing() && !activity.isFinishing());
	}

	@Test
	public void submitRefusesAnIncompleteReport() throws Exception {
		ReportActivity activity = open();
		// Checks come in a fixed order: location, city, type, description, photos. Each refusal is
		// a toast, and the next check only shows once the earlier one passes.
		activity.findViewById(R.id.report_btn).performClick();
		assertEquals("请选择位置！", ShadowToast.getTextOfLatestToast());
		// An address in another city passes the location check but fails the city check.
		chooseLocation(activity, "福建省厦门市思明区中山路1号");
		activity.findViewById(R.id.report_btn).performClick();
		assertEquals("您当前的位置，不在福州市！", ShadowToast.getTextOfLatestToast());
		chooseLocation(activity, "福建省福州市鼓楼区五四路100号");
		activity.findViewById(R.id.report_btn).performClick();
		assertEquals("请选择类型！", ShadowToast.getTextOfLatestToast());
		chooseType(activity, 0);
		activity.findViewById(R.id.report_btn).performClick();
		assertEquals(activity.getString(R.string.report_desc_miss), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.report_desc)).setText("路灯不亮");
		addPhoto(activity, "a.png");
		addPhoto(activity, "b.png");
		// Two photos are still refused on this page.
		activity.findViewById(R.id.report_btn).performClick();
		assertEquals(activity.getString(R.string.report_photo_miss), ShadowToast.getTextOfLatestToast());
		// no confirmation was ever asked: the latest dialog is still the type chooser
		assertEquals(8, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
	}

	@Test
	public void failedReportShowsTheReasonAndIsSentAgainWithoutItsMissingPhoto() throws Exception {
		ReportActivity activity = open();
		chooseLocation(activity, null);
		chooseType(activity, 1);
		((EditText) activity.findViewById(R.id.report_desc)).setText("路面塌陷");
		for (int i = 1; i <= 3; i++)
			addPhoto(activity, "f" + i + ".png");
		// With the server gone before submitting, the send fails and the failure alert appears.
		StubServer.stop();
		submit(activity);
		// the result broadcast reaches ReportResultReceiver: the reason, and 确定 keeps the page to retry
		AlertDialog result = awaitResult();
		assertEquals(FAILED, message(result));
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the failure alert is closed, the page stays open for another attempt.
		assertTrue(!activity.isFinishing());
		// The failed report is kept in the local ReportRecord table with StateID 0 and removed
		// once it is sent.
		String stored = "select StateID from ReportRecord where CellPhone = '13800000001'";
		Cursor c = DBOpenHelper.getWritableDatabase().rawQuery(stored, null);
		try {
			assertTrue(c.moveToFirst());
			assertEquals(0, c.getInt(0));
		} finally {
			c.close();
		}

		// sent again once the server is back; a photo deleted meanwhile is confirmed as missing
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		// f2.png is deleted while the report still lists it; the next send counts one missing
		// file.
		new File(tmp.getRoot(), "f2.png").delete();
		activity.findViewById(R.id.report_btn).performClick();
		AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("丢失1个多媒体文件,是否继续上报？", message(missing));
		// Agreeing to go on sends the report without the missing photo, so mediaNum becomes 2.
		missing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("您的上报已提交成功，我们会尽快处理，谢谢您的参与！", message(awaitResult()));
		assertEquals("2", ExecSqlDAO.instance().execSql("select mediaNum as N from dlsys.tbPublicReport").get(0).get("N"));
		c = DBOpenHelper.getWritableDatabase().rawQuery(stored, null);
		try {
			// After a successful send no ReportRecord row remains for this phone number.
			assertTrue(!c.moveToFirst());
		} finally {
			c.close();
		}
	}

	/** Taps a view of the gallery grid's item. */
	private static void tap(PelraraGalleryActivity gallery, int position, int view) throws InterruptedException {
		GridView grid = (GridView) gallery.findViewById(R.id.id_gridView);
		// Thumbnails load off the main thread, so the test waits until the adapter has the item.
		await(() -> grid.getAdapter().getCount() > position);
		// The item view is taken fresh from the adapter instead of the grid's laid-out children,
		// and its sub-view is clicked.
		grid.getAdapter().getView(position, null, grid).findViewById(view).performClick();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY) // the gallery decodes thumbnails off the main thread
	public void mediaStripPicksRecordsRemovesAndSendsPhotosSoundsAndAVideo() throws Exception {
		ReportActivity activity = page(2);
		chooseLocation(activity, null);
		chooseType(activity, 2);
		((EditText) activity.findViewById(R.id.report_desc)).setText("井盖松动");
		File a = tmp.newFile("a.png"), b = tmp.newFile("b.jpg"), clip = tmp.newFile("c.mp4"), song = tmp.newFile("s.amr");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", a);
		ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", b);
		// Registers both images under the images content URI so the gallery lists them.
		Pickers.mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", a, b);
		// The name of each registered file is what the server is expected to store as its
		// fileName.
		String sound = Pickers.mediaStore(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/amr", song)[0].getName();
		String video = Pickers.mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", clip)[0].getName();

		activity.findViewById(R.id.tool_photo).performClick();
		PelraraGalleryActivity gallery = Pickers.open(activity, PelraraGalleryActivity.class);
		tap(gallery, 0, R.id.id_item_select);
		tap(gallery, 1, R.id.id_item_select);
		// The select button counts the checked items: two here.
		assertEquals("选择(2)", ((TextView) gallery.findViewById(R.id.id_select)).getText().toString());
		gallery.findViewById(R.id.id_select).performClick();
		Pickers.handBack(activity, gallery);

		// The recorder's record and OK buttons produce a second sound, besides the one picked from
		// the music list.
		activity.findViewById(R.id.tool_soundrec).performClick();
		SoundRecorder recorder = Pickers.open(activity, SoundRecorder.class);
		recorder.findViewById(R.id.recorder_btnRec).performClick();
		recorder.findViewById(R.id.recorder_btnOK).performClick();
		Pickers.handBack(activity, recorder);
		activity.findViewById(R.id.tool_soundadd).performClick();
		MusicPickerActivity music = Pickers.open(activity, MusicPickerActivity.class);
		shadowOf((ListView) music.findViewById(R.id.list_view)).performItemClick(0);
		Pickers.handBack(activity, music);

		activity.findViewById(R.id.tool_videoadd).performClick();
		gallery = Pickers.open(activity, PelraraGalleryActivity.class);
		// For the video, the item's image is tapped rather than its select box, and select then
		// returns it.
		tap(gallery, 0, R.id.id_item_image);
		gallery.findViewById(R.id.id_select).performClick();
		Pickers.handBack(activity, gallery);

		PublicReportBO report = ReportActivity.getReport(activity);
		// a tap views the first photo; the gallery's menu takes it off the report again
		String kept = report.getPhotoList().get(1).getFile();
		// Clears earlier started intents so the next one is the viewer opened by the tap.
		shadowOf(activity).clearNextStartedActivities();
		((GridView) activity.findViewById(R.id.media_gallery)).performItemClick(null, 0, 0);
		assertEquals("image/*", shadowOf(activity).getNextStartedActivity().getType());
		// The context menu's remove item is fed menu info for position 0, the first photo.
		activity.onContextItemSelected(new RoboMenuItem(R.id.report_menuRemoveMedia) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
			}
		});

		submit(activity);
		message(awaitResult());
		// Sends one photo (0), the picked sound (1) and the video (2). Sound rows other than the
		// picked one, such as the recording whose name is not known here, are filtered out.
		assertEquals("0 " + new File(kept).getName() + "|1 " + sound + "|2 " + video, ExecSqlDAO.instance().execSql(
				"select group_concat(mediaType || ' ' || fileName order by mediaType separator '|') as F"
				+ " from dlsys.tbPublicReportMedia where mediaType <> 1 or fileName = '" + sound + "'").get(0).get("F"));
		// Four media remain: one photo, two sounds and one video.
		assertEquals("4", ExecSqlDAO.instance().execSql("select mediaNum as N from dlsys.tbPublicReport").get(0).get("N"));
	}

	@Test
	public void deleteFromTheLocationChooserAsksForALocationAgain() throws Exception {
		ReportActivity activity = open();
		chooseLocation(activity, "福建省福州市鼓楼区五四路100号");
		((View) activity.findViewById(R.id.report_location).getParent()).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A result with the "delete" extra clears the point: latitude returns to 0 and submit asks
		// for a location again.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("delete", true));
		assertEquals(0, ReportActivity.getReport(activity).getLatitude(), 0);
		activity.findViewById(R.id.report_btn).performClick();
		assertEquals("请选择位置！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recreatedPageKeepsOneAddTile() {
		ActivityController<ReportActivity> page = Robolectric.buildActivity(ReportActivity.class,
				new Intent().putExtra("item", 1).putExtra("pageType", 1).putExtra("title", "我要投诉")).setup();
		page.recreate(); // as a rotation does: the saved report already holds the add tile
		int adds = 0;
		// The video list must hold exactly one entry of type 100 after recreation, not one more
		// for each recreation.
		for (cn.com.pelrara.publicinspect.multimedia.MultimediaBO media : ReportActivity.getReport(page.get()).getVideoList())
			adds += media.getType() == 100 ? 1 : 0;
		assertEquals(1, adds);
	}

	@Test
	public void repeatCountOfZeroSaysNoRepeatFound() {
		ReportActivity activity = open();
		// onPostExecute is called directly with a repeat count of "0". This gives a toast, starts
		// no repeat list and finishes the page.
		new ReportRepeatAsync(activity).onPostExecute(new CommonResult(0, null, "0"));
		assertEquals("没有检测到重复案卷", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noticeWithoutAMessageOpensAndCloses() {
		ReportActivity activity = open();
		// Shown with no message text: the content view stays empty, and OK still closes the
		// dialog.
		ReportNoticeDailog.showMsgDialog(activity);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("", ((TextView) notice.findViewById(R.id.content)).getText().toString());
		notice.findViewById(R.id.ok).performClick();
		assertTrue(!notice.isShowing());
	}
}
