/*
 * Each test logs in, through InfoPersonalDAO, the person whose view it checks, then builds the
 * screen and reads its widgets through the ViewHolder getters the activities expose. Chart and
 * table data arrive from worker threads, so await spins the main looper until a chart or adapter
 * is filled before any value is read. Bar values are compared as float arrays that ys builds from
 * a data set's entries in order.
 */
package cn.com.pelrara.publicinspect.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeTopListAdapter;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.home.UserListActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.personalperformance.PersonalPerformanceActivity;
import cn.com.pelrara.publicinspect.util.DateUtil;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.FusionCharts.FusionCharts;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The staff screens of the leader area against the stand-in server's stored cases and marks. */
@RunWith(RobolectricTestRunner.class)
public class LeaderPerformanceTest {
	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
	}

	@After
	public void tearDown() throws Exception {
		StubServer.stop();
	}

	/** Runs the main looper until done says so (the screens load on worker threads). */
	private static void await(Callable<Boolean> done) throws Exception {
		// Runs up to 1000 rounds of 10 ms; the final assert fails if the condition never held.
		for (int i = 0; i < 1000 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/**
	 * Returns the text of each id in one row, in the order the ids are given.
	 */
	private static List<String> texts(View row, int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids)
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		return texts;
	}

	private static float[] ys(List<BarEntry> entries) {
		float[] ys = new float[entries.size()];
		for (int i = 0; i < ys.length; i++)
			ys[i] = entries.get(i).getY();
		return ys;
	}

	/** Width of the head picture shown, -1 for none. */
	private static int headWidth(PersonalPerformanceActivity.ViewHolder views) {
		BitmapDrawable head = (BitmapDrawable) views.personalHead.getDrawable();
		// A drawable whose bitmap is null counts as no picture.
		return head.getBitmap() == null ? -1 : head.getBitmap().getWidth();
	}

	private static List<String> pieLabels(LeaderBoardActivity.ViewHolder views) {
		List<String> labels = new ArrayList<String>();
		for (PieEntry e : views.pieChart.getData().getDataSet().getValues())
			labels.add(e.getLabel() + "=" + (int) e.getValue());
		return labels;
	}

	@Test
	public void leaderSeesTodaysRatesByUnitAndRegion() throws Exception {
		assertEquals(0, InfoPersonalDAO.login("13800000021", "123456").getErrorCode());
		LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
		final LeaderBoardActivity.ViewHolder views = LeaderBoardActivity.getViewHolder(activity);
		assertEquals("绩效考核", views.leaderBoardTitle.getText().toString());
		await(() -> views.barChart.getBarData() != null);
		// today's registered cases: 台江 1 open; 市政 1 handled in time; 鼓楼 2 handled, 1 late and reworked
		List<String> units = new ArrayList<String>();
		for (int i = 0; i < 3; i++)
			units.add(views.barChart.getXAxis().getValueFormatter().getFormattedValue(i, views.barChart.getXAxis()));
		assertEquals(Arrays.asList("台江区城管局", "市政管理处", "鼓楼区城管局"), units);
		// The three sets fit the shares handled, handled in time and reworked, as percentages of
		// each unit's cases. For 鼓楼: 2 of 2 handled gives 100, 1 of 2 in time gives 50, and 1 of 2
		// reworked gives 50.
		assertTrue(Arrays.equals(new float[] {0, 100, 100}, ys(views.barChart.getBarData().getDataSets().get(0).getValues())));
		assertTrue(Arrays.equals(new float[] {0, 100, 50}, ys(views.barChart.getBarData().getDataSets().get(1).getValues())));
		assertTrue(Arrays.equals(new float[] {0, 0, 50}, ys(views.barChart.getBarData().getDataSets().get(2).getValues())));
		assertEquals(Arrays.asList("台江区城管局=1", "市政管理处=1", "鼓楼区城管局=2"), pieLabels(views));
		// The left axis labels 100 as "100.0 %" and leaves 110, above the top, blank.
		assertEquals("100.0 %", views.barChart.getAxisLeft().getValueFormatter().getFormattedValue(100, null));
		assertEquals("", views.barChart.getAxisLeft().getValueFormatter().getFormattedValue(110, null));

		// Switching to districts reloads the pie with two regions of two cases each. The chart
		// stays shown and the table stays hidden.
		views.rbDistrictAssess.setChecked(true);
		await(() -> pieLabels(views).equals(Arrays.asList("台江区=2", "鼓楼区=2")));
		assertEquals(View.VISIBLE, views.llChart.getVisibility());
		assertEquals(View.GONE, views.hsvForm.getVisibility());
	}

	@Test
	public void eventsAndPartsAreRankedInTheTable() throws Exception {
		LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
		final LeaderBoardActivity.ViewHolder views = LeaderBoardActivity.getViewHolder(activity);
		// Event ranking swaps the chart for the table.
		views.rbEventRank.setChecked(true);
		await(() -> views.lvStatistics.getAdapter() != null);
		assertEquals("事件", views.tvType.getText().toString());
		assertEquals(View.VISIBLE, views.hsvForm.getVisibility());
		assertEquals(View.GONE, views.llChart.getVisibility());
		ListAdapter rows = views.lvStatistics.getAdapter();
		assertEquals(3, rows.getCount());
		int[] cells = {R.id.tv_main_type, R.id.tv_sub_type, R.id.tv_report_count, R.id.tv_register_count, R.id.tv_register_rate,
				R.id.tv_should_over_count, R.id.tv_actual_over_count, R.id.tv_over_rate, R.id.tv_invalid_count};
		// Row 0: 2 reported and 2 registered give 100.0%; 2 due with 1 done in time give 50.0%.
		// Row 1 has nothing due, so its rate shows "-" rather than a number.
		assertEquals(Arrays.asList("市容环境", "暴露垃圾", "2", "2", "100.0%", "2", "1", "50.0%", "0"),
				texts(rows.getView(0, null, views.lvStatistics), cells));
		assertEquals(Arrays.asList("宣传广告", "非法小广告", "1", "0", "0.0%", "0", "0", "-", "1"),
				texts(rows.getView(1, null, views.lvStatistics), cells));

		views.rbPartRank.setChecked(true);
		// Waits for a different adapter object, since the event adapter stays set until the part
		// data arrives.
		await(() -> views.lvStatistics.getAdapter() != rows);
		assertEquals("部件", views.tvType.getText().toString());
		assertEquals(Arrays.asList("市政设施", "井盖", "1", "1", "100.0%", "1", "1", "100.0%", "0"),
				texts(views.lvStatistics.getAdapter().getView(1, null, views.lvStatistics), cells));
	}

	@Test
	public void dateRangeIsChosenCheckedAndMayBeEmpty() throws Exception {
		LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
		final LeaderBoardActivity.ViewHolder views = LeaderBoardActivity.getViewHolder(activity);
		await(() -> views.barChart.getBarData() != null);
		// Tomorrow in FORMAT_YMD, split on '-' into the values for the year, month and day wheels.
		String tomorrow = DateUtil.format(new Date(System.currentTimeMillis() + 86400000L), DateUtil.FORMAT_YMD);

		views.btnStartTime.performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		String[] ymd = tomorrow.split("-");
		int[] wheels = {R.id.year, R.id.month, R.id.day};
		for (int i = 0; i < 3; i++)
			((NumberPicker) picker.findViewById(wheels[i])).setValue(Integer.parseInt(ymd[i]));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tomorrow, views.btnStartTime.getText().toString());
		// A start date after the end date is refused with a toast before any query.
		views.btnQuery.performClick();
		assertEquals("开始时间不得大于截止时间,请重新选择时间！", ShadowToast.getTextOfLatestToast());

		// With both ends set to tomorrow, the range is valid but empty, so the no-data view shows
		// and the empty-result toast appears.
		views.btnEndTime.setText(tomorrow);
		views.btnQuery.performClick();
		await(() -> views.tvNodata.getVisibility() == View.VISIBLE);
		assertEquals("查询结果为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void handlerSeesOwnPerformanceAndHead() throws Exception {
		assertEquals(0, InfoPersonalDAO.login("13800000020", "123456").getErrorCode());
		PersonalPerformanceActivity activity = Robolectric.buildActivity(PersonalPerformanceActivity.class).setup().get();
		final PersonalPerformanceActivity.ViewHolder views = PersonalPerformanceActivity.getViewHolder(activity);
		// Waits for both the chart and the 64-pixel-wide head picture, because they load
		// separately.
		await(() -> views.chart.getData() != null && headWidth(views) == 64);
		assertEquals("绩效考评", views.performanceTitleLefttextview.getText().toString());
		assertEquals(Arrays.asList("陈志强", "3501020", "鼓楼区城管局", "2", "1", "1", "1", "50.0%", "1"),
				texts(views.rootView, R.id.tv_user_name, R.id.tv_card_id, R.id.tv_unit_name, R.id.tv_actual_deal_count,
						R.id.tv_timely_deal_count, R.id.tv_overdue_deal_count, R.id.tv_back_count, R.id.tv_back_rate,
						R.id.tv_delay_count));
		assertTrue(Arrays.equals(new float[] {2, 1, 1, 1, 1}, ys(views.chart.getBarData().getDataSets().get(0).getValues())));

		// Clearing the chart lets the next wait see the current-month reload; getTimeRange gives 6
		// for that choice.
		views.chart.setData(null);
		views.rg.check(R.id.rb_curmonth);
		assertEquals(6, PersonalPerformanceActivity.getTimeRange(activity));
		await(() -> views.chart.getData() != null);
		// the server's picture (64x32) was kept in the head cache, where a second opening reads it
		PersonalPerformanceActivity again = Robolectric.buildActivity(PersonalPerformanceActivity.class).setup().get();
		assertEquals(64, headWidth(PersonalPerformanceActivity.getViewHolder(again)));
	}

	@Test
	public void performanceOfAnIdleLeaderIsZeroAndOfACitizenEmpty() throws Exception {
		assertEquals(0, InfoPersonalDAO.login("13800000021", "123456").getErrorCode());
		PersonalPerformanceActivity activity = Robolectric.buildActivity(PersonalPerformanceActivity.class).setup().get();
		final PersonalPerformanceActivity.ViewHolder views = PersonalPerformanceActivity.getViewHolder(activity);
		// A leader with no cases gets zero counts, a 0.0% rate and no head picture. A citizen gets
		// only the empty-result toast.
		await(() -> views.chart.getData() != null);
		assertEquals(Arrays.asList("0", "0.0%"), texts(views.rootView, R.id.tv_actual_deal_count, R.id.tv_back_rate));
		assertEquals(-1, headWidth(views));

		assertEquals(0, InfoPersonalDAO.login("13800000001", "123456").getErrorCode());
		activity = Robolectric.buildActivity(PersonalPerformanceActivity.class).setup().get();
		await(() -> "查询结果为空".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rankingListsCitizensByMarks() throws Exception {
		UserListActivity activity = Robolectric.buildActivity(UserListActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.user_list_listview);
		await(() -> list.getAdapter() != null);
		assertEquals(View.GONE, activity.findViewById(R.id.user_list_pross).getVisibility());
		// Citizens are ordered by marks, and the top three places show a medal. Two users tie for
		// second, so row 2 still has one. Row 3 hides its medal as INVISIBLE, not GONE.
		assertEquals(4, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(Arrays.asList("李芳", "13800000022", "150分"), texts(first, R.id.user_name, R.id.user_phone, R.id.user_mark));
		assertEquals(View.VISIBLE, first.findViewById(R.id.mark_rank).getVisibility());
		// 林晓 and 张伟民 share second place; 陈志强 is fourth, without a medal
		assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.mark_rank).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(3, null, list).findViewById(R.id.mark_rank).getVisibility());

		// HomeTopListAdapter formats the same users as "[rank] name marks". The rank is the row
		// position plus one, so the tied row 2 shows [3]. The name keeps its first character and
		// shows one star per remaining character.
		HomeTopListAdapter top = new HomeTopListAdapter(activity);
		ArrayList<UserBO> users = new ArrayList<UserBO>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			users.add((UserBO) list.getAdapter().getItem(i));
		top.setmData(users);
		assertEquals("[1]    李*        150", texts(top.getView(0, null, list), R.id.home_paihang_name).get(0));
		assertEquals("[3]    张**      120", texts(top.getView(2, null, list), R.id.home_paihang_name).get(0));
	}

	@Test
	public void fusionChartShowsItsDataOnceThePageHasLoaded() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		try (InputStream page = activity.getAssets().open("FusionCharts.html")) {
			// The asset page must define showChart(xml), the function the view later calls with
			// the data.
			assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("function showChart(xml)"));
		}
		// Constructing the view loads PAGE_URL. Data set before the page has finished is held
		// back, so the last loaded URL stays the page.
		FusionCharts chart = new FusionCharts(activity, null);
		assertEquals(FusionCharts.PAGE_URL, shadowOf(chart).getLastLoadedUrl());
		chart.setDataXML("<chart caption='上报'><set label='鼓楼区' value='2'/></chart>");
		assertEquals(FusionCharts.PAGE_URL, shadowOf(chart).getLastLoadedUrl());

		// The page finish schedules showcharRunnable. After a second of idling it has run and been
		// cleared, having loaded a javascript: URL with the XML's single quotes escaped.
		shadowOf(chart).getWebViewClient().onPageFinished(chart, FusionCharts.PAGE_URL);
		assertNotNull(chart.showcharRunnable);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		assertNull(chart.showcharRunnable);
		String shown = "javascript:showChart('<chart caption=\\'上报\\'><set label=\\'鼓楼区\\' value=\\'2\\'/></chart>')";
		assertEquals(shown, shadowOf(chart).getLastLoadedUrl());
		// a later finish of the page shows nothing again; new data is shown at once
		shadowOf(chart).getWebViewClient().onPageFinished(chart, FusionCharts.PAGE_URL);
		assertNull(chart.showcharRunnable);
		// Once the page has shown data, new XML is loaded at once as a showChart call.
		chart.setDataXML("<chart/>");
		assertEquals("javascript:showChart('<chart/>')", shadowOf(chart).getLastLoadedUrl());
	}
}
