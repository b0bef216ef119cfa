/*
 * Robolectric tests of the citizen's case screens against a local StubServer. They cover paging
 * and refresh of the MyCaseHistroyActivity list, the empty and no-phone hints, case detail with
 * its process steps and rating, deleting cases, resending a failed report, the staff home tab
 * counts, and a self-handled report with photos. Server data is seeded and checked with raw SQL
 * through ExecSqlDAO, while failed reports are saved on the phone with PublicReportBO.saveRecord.
 * Screens load on background tasks, so the tests poll with await, which runs the main looper
 * between checks so that results posted back to the UI thread get applied.
 */
package cn.com.pelrara.publicinspect.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.NeedDeleteRunnable;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity2;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.report.NewReportTask;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.report.SelfDealActivity;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.XListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.FutureTask;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The citizen's cases on the stand-in server, from the home grid's 我的投诉 (MyCaseHistroyActivity) and 自处置. */
@RunWith(RobolectricTestRunner.class)
public class MyCaseTest {
	/**
	 * The same number is saved as the current person's phone and written into every seeded report,
	 * so the list query finds them.
	 */
	private static final String PHONE = "13800000001";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Free port each run; the static URL must be set before any activity opens, because
		// activities load data as soon as they start.
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		// The list is read for the saved phone; a test below saves an empty phone to get the
		// no-phone hint instead.
		InfoPersonalDAO.saveCurinfoPersonal(new InfoPersonalBO(PHONE, "林晓"));
		// the home screens bind BasicDataService, LocateService and UpdateService: bind the real ones
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@After
	public void tearDown() throws Exception {
		// Cleared so the property does not leak into other test classes running in the same JVM.
		System.clearProperty("robolectric.bindRealServices");
		StubServer.stop();
	}

	/**
	 * Runs arbitrary SQL on the server and returns rows as maps keyed by the column aliases.
	 */
	private static List<Map<String, String>> sql(String query) {
		return ExecSqlDAO.instance().execSql(query);
	}

	/** A report on the server at a stage (the tasks issue's staff actions set it; here the test does). */
	private static String addCase(String content, int stage) {
		// Selecting from the final table of the insert returns the generated reportID in one call.
		// These tests show stage 1 as 已受理, stage 2 as 处置中, and stage 3 as handled and open to
		// rating.
		return sql("select reportID as ID from final table (insert into dlsys.tbPublicReport (content, typeID, personName,"
				+ " cellPhone, latitude, longitude, address, mediaNum, isFeedBack, extendIn, stage) values ('" + content
				+ "', 1, '林晓', '" + PHONE + "', 26088000, 119300000, '福州市鼓楼区五四路100号', 0, 0, '市容环境', " + stage
				+ "))").get(0).get("ID");
	}

	/** A report kept on the phone after its sending failed. */
	private static void failedReport(String content) {
		PublicReportBO report = new PublicReportBO();
		report.setTypeID(1);
		report.setContent(content);
		report.setPersonName("林晓");
		report.setCellPhone(PHONE);
		report.setExtendIn("道路交通");
		report.setUniqueID(PHONE + "2401010800000001");
		// Saved locally only; CaseDAO.getFailedListFromDB(PHONE, 0) later shows whether such a
		// record is still kept.
		report.saveRecord();
	}

	/**
	 * Polls up to 1000 times with a 10 ms sleep, about ten seconds, idling the main looper each
	 * round; the final assertion makes a timeout fail the test instead of letting it pass.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Returns once the first load holds the given number of cases.
	 */
	private static MyCaseHistroyActivity open(int cases) throws InterruptedException {
		MyCaseHistroyActivity activity = Robolectric.buildActivity(MyCaseHistroyActivity.class).setup().get();
		await(() -> MyCaseHistroyActivity.getCaseBO(activity).getReportBOList().size() == cases);
		return activity;
	}

	/**
	 * A fresh row view is built from the adapter on each call, so it reflects the current data.
	 */
	private static View row(MyCaseHistroyActivity activity, int position) {
		XListView list = MyCaseHistroyActivity.getCaseBO(activity).getStepLoadListView();
		return MyCaseHistroyActivity.getCaseBO(activity).getMyCaseListAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Clicking the first row starts CaseDetailActivity; it is built from that started intent, and
	 * the helper waits until the process steps are filled in.
	 */
	private static CaseDetailActivity detail(MyCaseHistroyActivity activity) throws InterruptedException {
		row(activity, 0).performClick();
		CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		await(() -> ((ViewGroup) detail.findViewById(R.id.ll_system_list)).getChildCount() > 0);
		return detail;
	}

	/**
	 * Down time 0 and x fixed at 50; only y and the action vary between calls.
	 */
	private static void drag(View view, int action, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, y, 0));
	}

	@Test
	public void listPagesFiveAtATimeWithTheFailedReportFirstAndOnce() throws Exception {
		// Seven server cases plus one failed local report make 8 in case_num, but the first load
		// holds 6: the failed report, then the five newest server cases, 案件7 down to 案件3.
		for (int i = 1; i <= 7; i++)
			addCase("案件" + i, 1);
		failedReport("未提交的上报");
		MyCaseHistroyActivity activity = open(6);
		List<PublicReportBO> cases = MyCaseHistroyActivity.getCaseBO(activity).getReportBOList();
		assertEquals("(8)", ((TextView) activity.findViewById(R.id.case_num)).getText().toString());
		assertEquals("未提交", text(row(activity, 0), R.id.case_list_item_statename_txt));
		assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.retry_send).getVisibility());
		assertEquals("案件7", cases.get(1).getContent());
		assertEquals("已受理", text(row(activity, 1), R.id.case_list_item_statename_txt));
		XListView list = MyCaseHistroyActivity.getCaseBO(activity).getStepLoadListView();
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		await(() -> cases.size() == 8);
		assertEquals("案件1", cases.get(7).getContent());
		// A downward drag of 590 px triggers pull-to-refresh, which reloads only the first page:
		// the list goes back to 6 with the failed report at the front once, so a refresh replaces
		// the list rather than appending to it.
		drag(list, MotionEvent.ACTION_DOWN, 10);
		drag(list, MotionEvent.ACTION_UP, 600);
		await(() -> cases.size() == 6);
		assertEquals("未提交的上报", cases.get(0).getContent());
		assertEquals("案件3", cases.get(5).getContent());
	}

	@Test
	public void twoRefreshesInARowShowEachCaseOnce() throws Exception {
		for (int i = 1; i <= 3; i++)
			addCase("案件" + i, 1);
		MyCaseHistroyActivity activity = open(3);
		// the report result and the deletion arrive back to back, before either load is back
		activity.sendBroadcast(new Intent(ReportDAO.BROADCAST_REPORT_RESULT));
		activity.sendBroadcast(new Intent(MyCaseDAO.MY_CASE_DEL_SUCCESS));
		shadowOf(Looper.getMainLooper()).idle();
		// both loads have run once a task queued after them has
		FutureTask<Void> after = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		// get blocks the test thread until the queued task has run; the idle that follows applies
		// the posted results, and the count of 3 rather than 6 shows that the second load replaced
		// the first.
		after.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, MyCaseHistroyActivity.getCaseBO(activity).getReportBOList().size());
		assertEquals("(3)", ((TextView) activity.findViewById(R.id.case_num)).getText().toString());
	}

	@Test
	public void noCasesOrNoPhoneShowTheirHints() throws Exception {
		// With no cases the hint gives the no-records text; with an empty phone it gives the
		// link-your-phone text, and clicking it opens InfoPersonalLoginActivity.
		MyCaseHistroyActivity activity = open(0);
		TextView hint = MyCaseHistroyActivity.getCaseBO(activity).getTxtNoCaseHint();
		await(() -> hint.getVisibility() == View.VISIBLE);
		assertEquals("您还没有上报记录！", hint.getText().toString());
		InfoPersonalDAO.saveCurinfoPersonal(new InfoPersonalBO("", ""));
		TextView noPhone = MyCaseHistroyActivity.getCaseBO(open(0)).getTxtNoCaseHint();
		await(() -> noPhone.getVisibility() == View.VISIBLE);
		assertEquals("您还没有关联手机号，请点击此处关联！", noPhone.getText().toString());
		noPhone.performClick();
		assertEquals("cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity",
				shadowOf((Activity) noPhone.getContext()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailShowsTheProcessHistoryNewestFirst() throws Exception {
		// A stage 2 case with one staff process row: the detail shows two steps, the staff step
		// first and the app user's reporting step last.
		String id = addCase("井盖缺失", 2);
		sql("select processID from final table (insert into dlsys.tbPublicReportProcess (reportID, humanName, humanUnit,"
				+ " actionName, detail) values (" + id + ", '王强', '鼓楼区城管局', '派遣处置', '请尽快处理'))");
		CaseDetailActivity detail = detail(open(1));
		ViewGroup steps = (ViewGroup) detail.findViewById(R.id.ll_system_list);
		assertEquals(2, steps.getChildCount());
		assertEquals("王强", text(steps.getChildAt(0), R.id.process_list_item_human));
		assertEquals("【鼓楼区城管局】：派遣处置", text(steps.getChildAt(0), R.id.process_list_item_process));
		assertEquals("请尽快处理", text(steps.getChildAt(0), R.id.process_list_item_transopinion));
		assertEquals("【APP用户】：上报案卷", text(steps.getChildAt(1), R.id.process_list_item_process));
		assertEquals("处置中", text(detail.getWindow().getDecorView(), R.id.case_detail_statename_txt));
		TextView satisfy = (TextView) detail.findViewById(R.id.case_detail_item_satisfy);
		// At stage 2 the rating field only shows a notice and has no click listener.
		assertEquals("案件办结后可评价", satisfy.getText().toString());
		assertFalse(satisfy.hasOnClickListeners());
	}

	@Test
	public void zyDeploymentReadsTheStepsThroughGetPublicDataList() throws Exception {
		String id = addCase("树枝挡路", 2);
		sql("select processID from final table (insert into dlsys.tbPublicReportProcess (reportID, humanName, humanUnit,"
				+ " actionName) values (" + id + ", '王强', '园林处', '派遣处置'))");
		// The private static settings of SysConfig are changed by reflection to turn on zy; the
		// finally block sets it back to false, because static state outlives the test in the same
		// JVM.
		Field field = SysConfig.class.getDeclaredField("settings");
		field.setAccessible(true);
		Properties settings = (Properties) field.get(null);
		settings.setProperty("zy", "true");
		try {
			View step = ((ViewGroup) detail(open(1)).findViewById(R.id.ll_system_list)).getChildAt(0);
			assertEquals("【园林处】：派遣处置", text(step, R.id.process_list_item_process));
			// The step time must equal the server's actionTime formatted as yyyy-MM-dd HH:mm:ss.
			assertEquals(sql("select formatdatetime(actionTime, 'yyyy-MM-dd HH:mm:ss') as T from dlsys.tbPublicReportProcess")
					.get(0).get("T"), text(step, R.id.process_list_item_time));
		} finally {
			settings.setProperty("zy", "false");
		}
	}

	@Test
	public void handledCaseIsRatedOnTheServer() throws Exception {
		// Stage 3 makes the case open to rating; choosing report_comm_bad is stored as satisfyID 3
		// together with the comment text, and the field then shows both.
		String id = addCase("路灯不亮", 3);
		CaseDetailActivity detail = detail(open(1));
		detail.findViewById(R.id.case_detail_item_satisfy).performClick();
		AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
		form.findViewById(R.id.report_comm_bad).performClick();
		((EditText) form.findViewById(R.id.report_desc)).setText("修得太慢");
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> row = sql("select satisfyID as S, commentDesc as C from dlsys.tbPublicReport where reportID = " + id).get(0);
		assertEquals("3", row.get("S"));
		assertEquals("修得太慢", row.get("C"));
		assertEquals("满意度：不满意  修得太慢", text(detail.getWindow().getDecorView(), R.id.case_detail_item_satisfy));
	}

	@Test
	public void deletedCasesLeaveTheListAndTheServer() throws Exception {
		String id = addCase("占道经营", 1);
		failedReport("未提交的上报");
		MyCaseHistroyActivity activity = open(2);
		List<PublicReportBO> cases = MyCaseHistroyActivity.getCaseBO(activity).getReportBOList();
		// Row 0 is the failed local report; confirming the dialog deletes it, leaving only the
		// server case, whose stateID is 1.
		row(activity, 0).findViewById(R.id.del_failedreport).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> cases.size() == 1 && cases.get(0).getStateID() == 1);
		assertTrue(CaseDAO.getFailedListFromDB(PHONE, 0).isEmpty());
		// a report cancelled while it was being sent (ReportActivity's 取消) is deleted once it arrived
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
				new Intent().putExtra("item", 1).putExtra("pageType", 1)).setup().get();
		// The report screen's report ID is set to the server case, and the runnable is run
		// directly on the test thread; the list then empties, and the server's report table ends
		// up with no rows.
		ReportActivity.getReport(report).setReportID(Integer.parseInt(id));
		new NeedDeleteRunnable(new NewReportTask(report)).run();
		await(() -> cases.isEmpty());
		assertEquals("0", sql("select count(*) as N from dlsys.tbPublicReport").get(0).get("N"));
	}

	@Test
	public void failedReportIsSentAgainFromTheList() throws Exception {
		failedReport("下水道堵塞");
		MyCaseHistroyActivity activity = open(1);
		List<PublicReportBO> cases = MyCaseHistroyActivity.getCaseBO(activity).getReportBOList();
		// Resending creates the report on the server; the reloaded list then holds one case that
		// has a server report time, extendIn arrives unchanged, and no failed record is left on
		// the phone.
		row(activity, 0).findViewById(R.id.retry_send).performClick();
		await(() -> "重新提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> cases.size() == 1 && cases.get(0).getReportTime().length() > 0);
		assertEquals("下水道堵塞", cases.get(0).getContent());
		assertEquals("道路交通", sql("select extendIn as E from dlsys.tbPublicReport").get(0).get("E"));
		assertTrue(CaseDAO.getFailedListFromDB(PHONE, 0).isEmpty());
	}

	@Test
	public void staffHomeTabsCountTheCases() throws Exception {
		// One stage 1 case and one stage 3 case: the today tab counts both, the in-progress tab
		// counts the first, and the handled tab counts the second.
		addCase("今日新增", 1);
		addCase("今日办结", 3);
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		await(() -> "办结案件(1)".equals(home.pagerAdapter.getPageTitle(2).toString()));
		assertEquals("今日案件(2)", home.pagerAdapter.getPageTitle(0).toString());
		assertEquals("在办案件(1)", home.pagerAdapter.getPageTitle(1).toString());
	}

	private void addPhoto(Activity activity, String name) throws Exception {
		File photo = tmp.newFile(name);
		// Writes a real 40x30 PNG, then answers the activity's photo request with RESULT_OK and
		// the file's URI, as a picker would.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		activity.findViewById(R.id.tool_photo).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	@Test
	public void selfHandledCaseArrivesHandledWithItsPhotos() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
		// Grid position 4 is the entry that starts SelfDealActivity.
		grid.getAdapter().getView(4, null, grid).performClick();
		SelfDealActivity deal = Robolectric.buildActivity(SelfDealActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		// An empty description is rejected with a toast; once it is filled in, the next step shows
		// the second tab.
		deal.findViewById(R.id.next_step_btn).performClick();
		assertEquals("请填写问题描述！", ShadowToast.getTextOfLatestToast());
		((EditText) deal.findViewById(R.id.report_desc)).setText("清理了路边垃圾");
		deal.findViewById(R.id.next_step_btn).performClick();
		assertEquals(View.VISIBLE, deal.findViewById(R.id.ll_self_tab2).getVisibility());
		addPhoto(deal, "before.png");
		deal.findViewById(R.id.report_btn).performClick();
		// A report with only the before photo is rejected; the media check tab is then selected so
		// that the next photo counts as the after photo.
		assertEquals("请添加处置后的照片！", ShadowToast.getTextOfLatestToast());
		deal.findViewById(R.id.ll_media_check_tab).performClick();
		addPhoto(deal, "after.png");
		deal.findViewById(R.id.report_btn).performClick();
		await(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// ProgressDialog extends AlertDialog, so it is excluded, which leaves the showing
			// confirmation dialog.
			return d instanceof AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing();
		});
		assertEquals("自处置案件已提交，谢谢您的参与！",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		Map<String, String> row = sql("select r.stage as S, p.actionName as A from dlsys.tbPublicReport r"
				+ " join dlsys.tbPublicReportProcess p on p.reportID = r.reportID where r.content = '清理了路边垃圾'").get(0);
		// The case arrives at stage 3 with a 自行处置 process step; its media rows carry dealType 81
		// for the before photo and 82 for the after photo.
		assertEquals("3", row.get("S"));
		assertEquals("自行处置", row.get("A"));
		List<Map<String, String>> media = sql("select dealType as D, fileName as F from dlsys.tbPublicReportMedia order by dealType");
		assertEquals("81", media.get(0).get("D"));
		assertTrue(media.get(0).get("F").endsWith("before.png"));
		assertEquals("82", media.get(1).get("D"));
	}
}
