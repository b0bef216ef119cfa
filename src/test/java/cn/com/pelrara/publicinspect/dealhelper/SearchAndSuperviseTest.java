/*
 * Robolectric tests of the general case search and its quick-search conditions dialog. They also
 * cover the leader's supervision screen with its three pages and leader list, failing queries,
 * supervision opinions and the process history. Helpers build each activity and drive its views,
 * then call idle so that query results from background threads reach the main looper before the
 * asserts. The seeded cases AJ9001 to AJ9004, plus any added through report, are the data
 * throughout. The supervision tests first log in as the leader account.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.Waits;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.process.RecordProcessesActivity;
import cn.com.pelrara.publicinspect.dealhelper.supervise.SendOpinionActivity;
import cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseActivity;
import cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseListActivity;
import cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseListFragment;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.report.RecordProcessBO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchAndSuperviseTest extends TaskTestSupport {
	/**
	 * Reads each adapter row as a TaskBO and collects its case number in adapter order, so a list
	 * can be compared with List.of.
	 */
	private static List<String> taskNums(ListAdapter rows) {
		List<String> nums = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++)
			nums.add(((TaskBO) rows.getItem(i)).getTaskNum());
		return nums;
	}

	/**
	 * Builds a fresh search screen on each call and fires the IME search action on the keyword
	 * box. An empty keyword lists every case.
	 */
	private static GeneralSearchActivity search(String keyword) {
		GeneralSearchActivity search = Robolectric.buildActivity(GeneralSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.law_menu_search_text)).setText(keyword);
		((EditText) search.findViewById(R.id.law_menu_search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		return search;
	}

	@Test
	public void generalSearchPagesThroughTheCasesAndOpensOne() {
		// Eight reports plus the four seeded cases make 12. The first page holds 10, and the next
		// step loads the remaining 2.
		for (int i = 0; i < 8; i++)
			report("路面破损" + i);
		GeneralSearchActivity search = search("");
		assertEquals(10, GeneralSearchActivity.getAdapter(search).getCount());
		GeneralSearchActivity.getListView(search).loadNextStep();
		idle();
		assertEquals(12, GeneralSearchActivity.getAdapter(search).getCount());

		search = search("五四路");
		assertEquals(List.of("AJ9001"), taskNums(GeneralSearchActivity.getAdapter(search)));
		// performItemClick with a null view at position 0 opens the only hit.
		GeneralSearchActivity.getListView(search).getListView().performItemClick(null, 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Opened from search, the detail gets taskListID -1 instead of a list's id.
		assertEquals(-1, detail.getIntExtra("taskListID", 0));
	}

	/**
	 * Opens the date picker behind the given view and confirms today minus daysAgo. Calendar.add
	 * rolls the month over, so daysAgo 3 on the 2nd gives a day in the previous month.
	 */
	private static void pickDate(QuickSearchDailogActivty dialog, int view, int daysAgo) {
		dialog.findViewById(view).performClick();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -daysAgo);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void quickSearchConditionsRefuseAReversedPeriodAndNarrowTheSearch() {
		GeneralSearchActivity search = search("");
		search.findViewById(R.id.case_list_title_right_btn).performClick();
		// The conditions button starts the dialog for a result, using the search's RESULT_CODE as
		// the request code.
		assertEquals(GeneralSearchActivity.RESULT_CODE, shadowOf(search).peekNextStartedActivityForResult().requestCode);
		QuickSearchDailogActivty dialog = start(search, QuickSearchDailogActivty.class);
		// A start of today and a finish three days ago is a reversed period. OK refuses it with a
		// toast and keeps the dialog open.
		pickDate(dialog, R.id.start_time, 0);
		pickDate(dialog, R.id.finish_time, 3);
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());

		pickDate(dialog, R.id.start_time, 3);
		pickDate(dialog, R.id.finish_time, 0);
		((EditText) dialog.findViewById(R.id.main_event)).setText("公用设施");
		((EditText) dialog.findViewById(R.id.task_num)).setText("900");
		// The main event plus a partial case number narrow the search to two cases, higher number
		// first.
		dialog.findViewById(R.id.ok).performClick();
		finishInto(search, dialog);
		assertEquals(List.of("AJ9004", "AJ9002"), taskNums(GeneralSearchActivity.getAdapter(search)));
	}

	/** The leader's supervision screen, its pages loaded. */
	private SuperviseActivity supervise() {
		// Logs in as the leader before the supervision screen is built; error code 0 is expected.
		assertEquals(0, InfoPersonalDAO.login("13800000021", "123456").getErrorCode());
		SuperviseActivity supervise = Robolectric.buildActivity(SuperviseActivity.class).setup().get();
		idle();
		return supervise;
	}

	/**
	 * Switches the pager, idles so the page loads, then finds the page's fragment by the tag
	 * FragmentPagerAdapter gives it: android:switcher:<pager id>:<position>.
	 */
	private static SuperviseListFragment page(SuperviseActivity supervise, int position) {
		((ViewPager) supervise.findViewById(R.id.view_pager)).setCurrentItem(position);
		idle();
		return (SuperviseListFragment) supervise.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
	}

	/** Opens the first overdue case from the supervision screen. */
	private static TaskDetailActivity openOverdue(SuperviseActivity supervise) {
		// Page 0 lists the overdue cases. Clicking row 0 starts the detail, which is built here
		// from the captured intent.
		SuperviseListFragment.getListView(page(supervise, 0)).getListView().performItemClick(null, 0, 0);
		Intent intent = shadowOf(supervise).getNextStartedActivity();
		TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
		idle();
		return detail;
	}

	@Test
	public void supervisionPagesListOverdueUrgentAndMajorCasesAndTheLeaderListSearches() {
		SuperviseActivity supervise = supervise();
		// Three pages, overdue, urgent and major, each holding one seeded case.
		assertEquals(3, ((ViewPager) supervise.findViewById(R.id.view_pager)).getAdapter().getCount());
		assertEquals(List.of("AJ9001"), taskNums(SuperviseListFragment.getAdapter(page(supervise, 0))));
		assertEquals(List.of("AJ9002"), taskNums(SuperviseListFragment.getAdapter(page(supervise, 1))));
		assertEquals(List.of("AJ9004"), taskNums(SuperviseListFragment.getAdapter(page(supervise, 2))));
		TaskDetailActivity detail = openOverdue(supervise);
		// Opened from supervision, the detail carries list type 103 and relabels its pizhuan view.
		assertEquals(103, TaskDetailActivity.getTaskListType(detail));
		assertEquals("督办", ((TextView) detail.findViewById(R.id.pizhuan)).getText().toString());

		supervise.findViewById(R.id.case_list_title_right_btn).performClick();
		Intent leader = shadowOf(supervise).getNextStartedActivity();
		SuperviseListActivity list = Robolectric.buildActivity(SuperviseListActivity.class, leader).setup().get();
		idle();
		// The leader list starts with all four cases. Searching 9003 leaves one, and the title
		// count shows (1).
		assertEquals(4, SuperviseListActivity.getAdapter(list).getCount());
		((EditText) list.findViewById(R.id.search_edittext)).setText("9003");
		list.findViewById(R.id.search_image).performClick();
		idle();
		assertEquals(List.of("AJ9003"), taskNums(SuperviseListActivity.getAdapter(list)));
		assertEquals("(1)", ((TextView) list.findViewById(R.id.title_num)).getText().toString());
	}

	@Test
	public void aFailedQueryShowsTheErrorHint() throws Exception {
		assertEquals(0, InfoPersonalDAO.login("13800000021", "123456").getErrorCode());
		// Logs in while the stub server still runs, then stops the server so every later query
		// fails.
		StubServer.stop();
		GeneralSearchActivity search = search("");
		assertEquals("查询出错", GeneralSearchActivity.getEmptyHint(search).getText().toString());
		// A failed first load leaves the page index at 1.
		assertEquals(1, GeneralSearchActivity.getPageIndex(search));
		// The supervision screen is built without an explicit idle because page() idles after
		// switching.
		SuperviseListFragment overdue = page(Robolectric.buildActivity(SuperviseActivity.class).setup().get(), 0);
		assertEquals("查询出错", SuperviseListFragment.getNoCaseHint(overdue).getText().toString());
		assertEquals(1, SuperviseListFragment.getPageIndex(overdue));
		SuperviseListActivity list = Robolectric.buildActivity(SuperviseListActivity.class).setup().get();
		idle();
		assertEquals("查询出错", SuperviseListActivity.getNoCaseHint(list).getText().toString());
		assertEquals(1, SuperviseListActivity.getPageIndex(list));
	}

	@Test
	public void supervisionOpinionIsRefusedEmptyAndStoredAgainstTheCase() {
		TaskDetailActivity detail = openOverdue(supervise());
		detail.findViewById(R.id.pizhuan).performClick();
		SendOpinionActivity opinion = start(detail, SendOpinionActivity.class);
		// Sending an empty opinion is refused with the failure toast.
		opinion.findViewById(R.id.send).performClick();
		idle();
		assertEquals("发送批示意见失败.", ShadowToast.getTextOfLatestToast());
		((EditText) opinion.findViewById(R.id.opinion)).setText("请今日清运");
		opinion.findViewById(R.id.send).performClick();
		idle();
		assertEquals("发送督办意见成功", ShadowToast.getTextOfLatestToast());
		// The opinion is stored with reply days 3 against the case, and the open step's
		// supervision state becomes 3.
		assertEquals("请今日清运 3", sql("select opinion || ' ' || replyDays as V from dlsys.tbSuperviseOpinion where recID = 9001"));
		assertEquals("3", sql("select actSupStateID as V from dlsys.tbTaskAct where recID = 9001 and state = 0"));
	}

	@Test
	public void processHistoryListsTheCaseStepsNewestFirst() throws Exception {
		TaskDetailActivity detail = openDetail(openList(2), "AJ9003");
		detail.findViewById(R.id.view_process).performClick();
		RecordProcessesActivity process = Robolectric.buildActivity(RecordProcessesActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView list = (ListView) process.findViewById(R.id.listview);
		// The process list gets its adapter only after a background load, so the test waits up to
		// 10 s instead of relying on one idle.
		Waits.until(() -> list.getAdapter() != null);
		ListAdapter steps = list.getAdapter();
		// Four steps, newest first: the current 处置 at index 0 and the original report at index 3.
		assertEquals(4, steps.getCount());
		assertEquals("处置", ((RecordProcessBO) steps.getItem(0)).getActionName());
		assertEquals("上报案卷", ((RecordProcessBO) steps.getItem(3)).getActionName());
	}
}
