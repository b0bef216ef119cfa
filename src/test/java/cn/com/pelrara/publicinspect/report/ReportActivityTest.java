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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportActivityTest {
	private static final String FAILED = "提交失败，请重新提交！或者在我的案件中重新提交";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		InfoPersonalDAO.saveCurinfoPersonal(new InfoPersonalBO("13800000001", "林晓"));
		// what HomeActivity's LocateServiceConnection2 does once the service is bound
		HomeActivity.locateService = Robolectric.setupService(LocateService.class);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() throws Exception {
		HomeActivity.locateService = null;
		StubServer.stop();
	}

	/** As the home grid's 我要投诉 opens it; the notice is read and closed with its OK. */
	private static ReportActivity open() {
		Intent intent = new Intent().putExtra("item", 1).putExtra("pageType", 1).putExtra("title", "我要投诉");
		ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		return activity;
	}

	/** Taps the location row, confirms the chooser's point and hands its result back. */
	private static void chooseLocation(ReportActivity activity, String address) {
		((View) activity.findViewById(R.id.report_location).getParent()).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		ChooseLocActivity chooser = Robolectric.buildActivity(ChooseLocActivity.class, started.intent).setup().get();
		if (address != null)
			((TextView) chooser.findViewById(R.id.choose_location_map_addr)).setText(address);
		chooser.findViewById(R.id.choose_location_map_confirm_btn).performClick();
		shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	private static void chooseType(ReportActivity activity, int which) {
		activity.findViewById(R.id.ll_report_type).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
	}

	/** Picks a photo file from the album (tool_photo, request code 2). */
	private void addPhoto(ReportActivity activity, String name) throws Exception {
		File photo = tmp.newFile(name);
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		activity.findViewById(R.id.tool_photo).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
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

		List<Map<String, String>> rows = ExecSqlDAO.instance().execSql("select reportID as ID, content as C, typeID as T,"
				+ " extendIn as E, cellPhone as P, personName as N, address as A, street as S, latitude as LAT,"
				+ " mediaNum as M from dlsys.tbPublicReport");
		assertEquals(1, rows.size());
		Map<String, String> row = rows.get(0);
		assertEquals("五四路人行道井盖缺失", row.get("C"));
		assertEquals("1", row.get("T"));
		assertEquals("市容环境", row.get("E"));
		assertEquals("13800000001", row.get("P"));
		assertEquals("林晓", row.get("N"));
		assertEquals(((TextView) activity.findViewById(R.id.report_location)).getText().toString(), row.get("A"));
		assertTrue(row.get("A"), row.get("A").contains("福州市"));
		assertEquals(26088000, Double.parseDouble(row.get("LAT")), 1000);
		assertEquals("3", row.get("M"));
		List<Map<String, String>> media = ExecSqlDAO.instance().execSql("select fileName as F from dlsys.tbPublicReportMedia"
				+ " where reportID = " + row.get("ID") + " and mediaType = 0 order by fileName");
		assertEquals(3, media.size());
		assertTrue(media.get(0).get("F"), media.get(0).get("F").endsWith("p1.png"));

		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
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
		shadowOf(Looper.getMainLooper()).runToNextTask(); // the confirmation's click: the task starts
		activity.progressDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the task still reports, then deletes what it sent; no result alert
		String count = "select (select count(*) from dlsys.tbPublicReport) + (select count(*) from dlsys.tbPublicReportMedia) as N";
		for (int i = 0; i < 1000 && (ReportActivity.getReport(activity).getReportID() <= 0
				|| !"0".equals(ExecSqlDAO.instance().execSql(count).get(0).get("N"))); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(ReportActivity.getReport(activity).getReportID() > 0);
		assertEquals("0", ExecSqlDAO.instance().execSql(count).get(0).get("N"));
		assertTrue(!activity.progressDialog.isShowing() && !activity.isFinishing());
	}

	@Test
	public void submitRefusesAnIncompleteReport() throws Exception {
		ReportActivity activity = open();
		activity.findViewById(R.id.report_btn).performClick();
		assertEquals("请选择位置！", ShadowToast.getTextOfLatestToast());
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
		activity.findViewById(R.id.report_btn).performClick();
		assertEquals(activity.getString(R.string.report_photo_miss), ShadowToast.getTextOfLatestToast());
		// no confirmation was ever asked: the latest dialog is still the type chooser
		assertEquals(8, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
	}

	@Test
	public void unreachableServerShowsFailureAndKeepsTheRecord() throws Exception {
		ReportActivity activity = open();
		chooseLocation(activity, null);
		chooseType(activity, 1);
		((EditText) activity.findViewById(R.id.report_desc)).setText("路面塌陷");
		for (int i = 1; i <= 3; i++)
			addPhoto(activity, "f" + i + ".png");
		StubServer.stop();
		submit(activity);
		AlertDialog result = awaitResult();
		assertEquals(FAILED, message(result));
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!activity.isFinishing());
		Cursor c = DBOpenHelper.getWritableDatabase().rawQuery("select StateID from ReportRecord where CellPhone = ?",
				new String[] { "13800000001" });
		try {
			assertTrue(c.moveToFirst());
			assertEquals(0, c.getInt(0));
		} finally {
			c.close();
		}
	}
}
