/*
 * Shows a paged, sortable list of tasks and opens a task's detail screen when a row is tapped.
 * onCreate picks the title, list id and TaskDAO from the boType extra, then starts a
 * TaskListLoadTask. TaskListLoadEvents, TaskListSelectListener and the load task read and change
 * this screen's state through the static accessors. That state is the page counter, the sort
 * index, the adapter and the header views. Any reload, whether from the title button, a new sort
 * order or an OK result from the detail screen, goes through triggerResetList.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.TaskListLoadEvents;
import cn.com.pelrara.publicinspect.TaskListLoadTask;
import cn.com.pelrara.publicinspect.TaskListSelectListener;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

/**
 * 待办件列表activity
 * 
 */
public class TaskListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleText;
	private TextView caseNum;
	private TextView noCaseHint;
	private StepLoadListView caseListView;
	/**
	 * Holds the one load in flight; it is cancelled before a replacement starts and again in
	 * onDestroy.
	 */
	private AsyncTask<Object, Integer, Object> loadTask;
	private TaskAdapter adapter;
	private TaskDAO dao;
	/**
	 * Comes from the "boType" extra, defaulting to 2; it picks the title, taskListId, the
	 * adapter's mode and the DAO.
	 */
	private int boType;

	// 排序按钮相关
	private TextView orderText;
	/**
	 * Parallel to sortOrders and indexed by sortIndex: index 3 shows "截止时间↑排序" and selects the
	 * order "ActDeadline Asc".
	 */
	private String[] sortOptions = { "默认排序", "案件号↑排序", "案件号↓排序", "截止时间↑排序", "截止时间↓排序" };

	private int sortIndex = 0;

	/**
	 * Index 0 is an empty order string, the default order the label at index 0 stands for.
	 */
	private String[] sortOrders = { "", "TaskNum Asc", "TaskNum Desc", "ActDeadline Asc", "ActDeadline Desc" };

	/**
	 * Starts at 1 and returns to 1 on every reset.
	 */
	private int pageIndex = 1;

	private int taskListId;// 2：代办件状态，3：办结件状态

	// 供列表加载、排序选择等外部类访问本页面状态
	public static int setSortIndex(TaskListActivity activity, int sortIndex) {
		// Changes only the field and returns the value passed in; callers must refresh orderText
		// and reload themselves.
		activity.sortIndex = sortIndex;
		return sortIndex;
	}

	public static TextView getNoCaseHint(TaskListActivity activity) {
		return activity.noCaseHint;
	}

	public static int getBoType(TaskListActivity activity) {
		return activity.boType;
	}

	public static int getPageIndex(TaskListActivity activity) {
		return activity.pageIndex;
	}

	public static int getTaskListId(TaskListActivity activity) {
		return activity.taskListId;
	}

	public static String[] getSortOrders(TaskListActivity activity) {
		return activity.sortOrders;
	}

	public static int getSortIndex(TaskListActivity activity) {
		return activity.sortIndex;
	}

	public static TaskDAO getDao(TaskListActivity activity) {
		return activity.dao;
	}

	/** 页码加一，返回加一前的页码（pageIndex 为下一次载入的页） */
	public static int incrementPageIndex(TaskListActivity activity) {
		// Post-increment: with pageIndex 1 this returns 1 and leaves 2, so the caller loads the
		// returned page and the next call yields the page after it.
		return activity.pageIndex++;
	}

	public static TaskAdapter getAdapter(TaskListActivity activity) {
		return activity.adapter;
	}

	public static StepLoadListView getListView(TaskListActivity activity) {
		return activity.caseListView;
	}

	public static TextView getCaseNum(TaskListActivity activity) {
		return activity.caseNum;
	}

	public static String[] getSortOptions(TaskListActivity activity) {
		return activity.sortOptions;
	}

	public static TextView getOrderText(TaskListActivity activity) {
		return activity.orderText;
	}

	/** 清空列表，页码回到第一页 */
	public static void resetList(TaskListActivity activity) {
		activity.resetList();
	}

	/** 清空列表并从第一页重新载入 */
	public static void triggerResetList(TaskListActivity activity) {
		// The adapter is emptied and the page counter reset before the new task starts, so the
		// reload begins at page 1.
		activity.resetList();
		// Cancelling the previous AsyncTask means its onPostExecute no longer runs, so an older
		// page cannot land in the list just cleared.
		if (activity.loadTask != null)
			activity.loadTask.cancel(true);
		activity.loadTask = new TaskListLoadTask(activity);
		activity.loadTask.execute();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealhelper_task_list);
		// Without the extra, 2 is used.
		boType = getIntent().getIntExtra("boType", 2);
		findViewById(R.id.case_list_back).setOnClickListener(this);
		caseNum = (TextView) findViewById(R.id.case_num);
		titleText = (TextView) findViewById(R.id.case_list_title);
		findViewById(R.id.case_list_title_right_btn).setOnClickListener(this);
		findViewById(R.id.order_parent).setOnClickListener(this);
		orderText = (TextView) findViewById(R.id.order);
		noCaseHint = (TextView) findViewById(R.id.nocase_hint);
		caseListView = (StepLoadListView) findViewById(R.id.case_list_listview);
		caseListView.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		caseListView.getListView().setDividerHeight(PublicInspectApp.dip2px(10));
		// noCaseHint appears automatically whenever the adapter has no rows, including right after
		// a reset.
		caseListView.getListView().setEmptyView(noCaseHint);
		adapter = new TaskAdapter(this, boType);
		caseListView.getListView().setAdapter(adapter);
		caseListView.getListView().setOnItemClickListener(this);
		// Only BOTYPE_TRANSFERED gets the transferred list id; every other boType falls back to
		// the my-task list.
		if (boType == TaskBO.BOTYPE_TRANSFERED) {
			titleText.setText("经办案件");
			taskListId =Const.TASK_LIST_ID_TRANSFERED;
		} else {
			titleText.setText("待办案件");
			taskListId =Const.TASK_LIST_ID_MY_TASK;
		}
		// sortIndex is still 0 here, so the default label shows until a choice is made in the
		// dialog.
		orderText.setText(sortOptions[sortIndex]);
		dao = new TaskDAO(boType);

		// Every field the static accessors expose is assigned before the step-load events and the
		// first load task are created.
		caseListView.setStepLoadEvents(new TaskListLoadEvents(this));

		loadTask = new TaskListLoadTask(this);
		loadTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadTask!=null) loadTask.cancel(true);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.case_list_back:
			finish();
			break;
		case R.id.case_list_title_right_btn:
			triggerResetList(this);
			break;
		case R.id.order_parent:
			// Picking an item goes to TaskListSelectListener; cancelling leaves sort order and
			// list untouched.
			new AlertDialog.Builder(TaskListActivity.this).setTitle("请选择排序方式").setItems(sortOptions, new TaskListSelectListener(this)).setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	/** 清空列表，页码回到第一页 */
	private void resetList() {
		pageIndex = 1;
		// Passing null to setData is how the list is emptied; pageIndex goes back to 1 so the next
		// load fetches the first page.
		adapter.setData(null);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TaskDetailActivity.class);
		TaskBO task = (TaskBO) adapter.getItem(position);
		intent.putExtra("task", task);
		// The detail screen is also told which list it was opened from, transferred or my-task.
		intent.putExtra("taskListID", taskListId);
		startActivityForResult(intent, Const.TASK_LIST_REQUEST_CODE_REFRESH_LIST);
	}

	/**
	 * 从详情页返回到本页面时刷新列表。
	 */

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and RESULT_OK must match, so a canceled detail screen leaves the
		// current list and page position as they are.
		if (resultCode == RESULT_OK && requestCode == Const.TASK_LIST_REQUEST_CODE_REFRESH_LIST) {
			triggerResetList(this);
		}
	}
}
