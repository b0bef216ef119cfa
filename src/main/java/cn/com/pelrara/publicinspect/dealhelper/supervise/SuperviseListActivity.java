/*
 * Paged list of leader tasks with a case-number search. onCreate and both search triggers call
 * search, which cancels any running load, clears the adapter, resets pageIndex to 1 and starts
 * SuperviseListLoadTask. SuperviseListLoadTask and SuperviseListLoadEvents receive this activity
 * and reach its private state only through the static accessors below. Those accessors share the
 * DAO, page index, search box, adapter, list view, hint and count label.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.SuperviseListLoadEvents;
import cn.com.pelrara.publicinspect.SuperviseListLoadTask;
import cn.com.pelrara.publicinspect.dealhelper.TaskAdapter;
import cn.com.pelrara.publicinspect.dealhelper.TaskDAO;
import cn.com.pelrara.publicinspect.dealhelper.TaskDetailActivity;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

/**
 * 领导工单（extra "boType"，默认 25：getLeaderTask）：按案件号查询（查询框的内容随每次载入发送），行打开案件详情（督办流程）.
 */
public class SuperviseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private int boType;
	/**
	 * The next page to request. It starts at 1 and only resetList puts it back there.
	 */
	private int pageIndex = 1;
	private TaskDAO dao;
	private TaskAdapter adapter;
	private StepLoadListView listView;
	private TextView noCaseHint;
	private TextView caseNum;
	private EditText searchEdit;
	/**
	 * Holds the running load so that a new search or onDestroy can cancel it.
	 */
	private AsyncTask<Object, Integer, Object> loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supervise_list);
		boType = getIntent().getIntExtra("boType", 25);
		buildTitle("领导工单", true, (ViewGroup) getWindow().getDecorView(), R.id.case_list_title, R.id.case_list_back);
		caseNum = (TextView) findViewById(R.id.title_num);
		noCaseHint = (TextView) findViewById(R.id.hint);
		searchEdit = (EditText) findViewById(R.id.search_edittext);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a search; returning false does not
				// consume the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
					search();
				return false;
			}
		});
		findViewById(R.id.search_image).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
		// The DAO is fixed to boType for the activity's whole lifetime.
		dao = new TaskDAO(boType);
		listView = (StepLoadListView) findViewById(R.id.listview);
		// A transparent divider 10 dp high spaces the rows apart instead of drawing lines.
		listView.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.getListView().setDividerHeight(PublicInspectApp.dip2px(10));
		// The hint shows whenever the adapter is empty, including right after resetList.
		listView.getListView().setEmptyView(noCaseHint);
		// TaskAdapter is given 25 whatever boType is, the same value the fragment pages use.
		adapter = new TaskAdapter(this, 25);
		listView.getListView().setAdapter(adapter);
		listView.getListView().setOnItemClickListener(this);
		listView.setStepLoadEvents(new SuperviseListLoadEvents(this));
		search();
	}

	/** 按查询框的案件号从第一页重新载入 */
	private void search() {
		// Cancelling first keeps a slower earlier load from delivering its result into the freshly
		// cleared list.
		if (loadTask != null)
			loadTask.cancel(true);
		resetList(this);
		// execute() returns the task itself, so loadTask keeps it for later cancelling.
		loadTask = new SuperviseListLoadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) may interrupt the worker and stops its result from being delivered to a
		// destroyed activity.
		loadTask.cancel(true);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's TaskBO goes to the detail screen, with taskListID set to this activity's
		// boType.
		startActivity(new Intent(this, TaskDetailActivity.class).putExtra("task", (TaskBO) adapter.getItem(position))
				.putExtra("taskListID", boType));
	}

	public static TextView getNoCaseHint(SuperviseListActivity activity) {
		return activity.noCaseHint;
	}

	public static TaskDAO getDao(SuperviseListActivity activity) {
		return activity.dao;
	}

	public static int getBoType(SuperviseListActivity activity) {
		return activity.boType;
	}

	public static int getPageIndex(SuperviseListActivity activity) {
		return activity.pageIndex;
	}

	/** 页码加一（pageIndex 为下一次载入的页） */
	public static int incrementPageIndex(SuperviseListActivity activity) {
		// Post-increment returns the page to load now and advances the field, e.g. the first call
		// after a reset returns 1 and leaves 2.
		return activity.pageIndex++;
	}

	/** 列表号即 boType（25 领导工单） */
	public static int getTaskListId(SuperviseListActivity activity) {
		return activity.boType;
	}

	public static EditText getSearchEdit(SuperviseListActivity activity) {
		return activity.searchEdit;
	}

	/** 清空列表，页码回到第一页 */
	public static void resetList(SuperviseListActivity activity) {
		activity.pageIndex = 1;
		activity.adapter.setData(null);
	}

	public static TaskAdapter getAdapter(SuperviseListActivity activity) {
		return activity.adapter;
	}

	public static StepLoadListView getListView(SuperviseListActivity activity) {
		return activity.listView;
	}

	public static TextView getCaseNum(SuperviseListActivity activity) {
		return activity.caseNum;
	}
}
