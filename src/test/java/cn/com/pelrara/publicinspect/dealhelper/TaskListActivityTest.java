/*
 * Robolectric tests of the case list: paging, sorting and reloading the to-do list, the handled
 * list, and a reload while the server is down. openList takes the list type; the titles show that
 * 2 is the to-do list and 4 the handled list.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.fuzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest extends TaskTestSupport {
	private static String text(TaskListActivity list, int id) {
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	private static String taskNum(TaskListActivity list, int row) {
		return ((TaskBO) TaskListActivity.getAdapter(list).getItem(row)).getTaskNum();
	}

	@Test
	public void todoListPagesSortsAndReloads() {
		// Ten reports plus four seeded cases make 14. The first page shows 10, the next step adds
		// 4, and a further step adds nothing.
		for (int i = 1; i <= 10; i++)
			report("第" + i + "件");
		TaskListActivity list = openList(2);
		assertEquals("待办案件", text(list, R.id.case_list_title));
		assertEquals("(14)", text(list, R.id.case_num));
		assertEquals(10, TaskListActivity.getAdapter(list).getCount());

		TaskListActivity.getListView(list).loadNextStep();
		idle();
		assertEquals(14, TaskListActivity.getAdapter(list).getCount());
		TaskListActivity.getListView(list).loadNextStep();
		idle();
		assertEquals(14, TaskListActivity.getAdapter(list).getCount());

		list.findViewById(R.id.order_parent).performClick();
		// Item 1 of the sort dialog sorts by case number ascending. The list reloads to a first
		// page of 10 with AJ1 on top.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		idle();
		assertEquals("案件号↑排序", text(list, R.id.order));
		assertEquals("AJ1", taskNum(list, 0));
		assertEquals(10, TaskListActivity.getAdapter(list).getCount());

		report("新上报的");
		// The right title button reloads the list, so the new report raises the count to 15.
		list.findViewById(R.id.case_list_title_right_btn).performClick();
		idle();
		assertEquals("(15)", text(list, R.id.case_num));
	}

	@Test
	public void handledListShowsTheCasesTheUserTransferred() {
		TaskListActivity list = openList(4);
		assertEquals("经办案件", text(list, R.id.case_list_title));
		assertEquals(2, TaskListActivity.getAdapter(list).getCount());
		assertEquals("AJ9003", taskNum(list, 1));
		TaskBO task = (TaskBO) TaskListActivity.getAdapter(list).getItem(1);
		assertEquals("受理", task.getActDefName());
		// Row 0 is built through getView to check its time label, which in the handled list reads
		// 批转时间.
		android.view.View row = TaskListActivity.getAdapter(list).getView(0, null, TaskListActivity.getListView(list).getListView());
		assertEquals("批转时间：", ((TextView) row.findViewById(R.id.time_pre)).getText().toString());
	}

	@Test
	public void aFailedReloadSaysSoAndStaysOnTheFirstPage() throws Exception {
		TaskListActivity list = openList(2);
		// With the server stopped, the reload fails, shows the error hint and keeps page index 1.
		StubServer.stop();
		list.findViewById(R.id.case_list_title_right_btn).performClick();
		idle();
		assertEquals("查询出错", text(list, R.id.nocase_hint));
		assertEquals(1, TaskListActivity.getPageIndex(list));
	}
}
