/*
 * Search screen that runs a keyword search over tasks, optionally narrowed by conditions picked in
 * QuickSearchDailogActivty, and lists the matches. startSearch snapshots the keyword, builds a
 * fresh TaskDAO carrying the current query, resets the page to 1, empties the adapter and starts a
 * GeneralSearchTask. Further pages are loaded through GeneralSearchLoadEvents attached to the
 * StepLoadListView. Those helpers can reach the activity's private state through the static
 * accessors at the end of the class. Tapping a result opens TaskDetailActivity with the task and a
 * list ID of -1.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.GeneralSearchLoadEvents;
import cn.com.pelrara.publicinspect.GeneralSearchTask;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.supervise.Query;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.HashMap;
import java.util.List;

/**
 * 综合搜索页面
 */
public class GeneralSearchActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Used both as the request code for the quick search dialog and as the result code it must
	 * return for its conditions to be applied.
	 */
	public static final int RESULT_CODE = 100;
	private ImageView backButton;
	private ImageView searchButton;
	private EditText searchText;
	private StepLoadListView listView;
	private TextView emptyHint;

	
	/**
	 * Trimmed text captured at each search start, so edits made after that do not change the
	 * current search.
	 */
	private String keyword;

	/** 需要获取的页码 */
	private int pageIndex = 1;
	/**
	 * Kept so onDestroy can cancel the latest search; an earlier task is not cancelled when a new
	 * search starts.
	 */
	private AsyncTask<Void, Void, List<TaskBO>> searchTask;
	
	private TaskDAO taskDAO;
	
	private GeneralSearchAdapter adapter;

	/** 快速查询条件（QuickSearchDailogActivty 返回），没有时为 null */
	private Query query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.general_search_layout);

		backButton = (ImageView) this.findViewById(R.id.case_list_back);
		searchButton = (ImageView) this
				.findViewById(R.id.law_menu_search_btn);
		searchText = (EditText) this.findViewById(R.id.law_menu_search_text);

		listView = (StepLoadListView) this.findViewById(R.id.case_list_listview);
		emptyHint = (TextView) this.findViewById(R.id.nocase_hint);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchText.setOnClickListener(this);
		findViewById(R.id.case_list_title_right_btn).setOnClickListener(this);
		searchText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The keyboard's search action starts a search; returning false leaves the
						// event unconsumed.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							startSearch();
						}
						return false;
					}
				});

		listView.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.getListView().setDividerHeight(
				PublicInspectApp.dip2px(10));
		// The hint shows whenever the adapter has no items, including right after startSearch
		// clears it.
		listView.getListView().setEmptyView(emptyHint);

		adapter = new GeneralSearchAdapter(this);
		listView.getListView().setAdapter(adapter);
		listView.getListView().setOnItemClickListener(this);

		listView.setStepLoadEvents(new GeneralSearchLoadEvents(this));
	}

	/** 查询请求 */
	final void startSearch() {
		keyword = searchText.getText().toString().trim();
		taskDAO = new TaskDAO();
		// query stays null until conditions come back from the dialog; once set, every later
		// search reuses it.
		taskDAO.query = query;
		// 每次查询都是从第一页开始
		pageIndex = 1;
		// Clearing first keeps results of the previous search from mixing with the new first page.
		adapter.setData(null);
		searchTask = new GeneralSearchTask(this);
		searchTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.case_list_back:
			finish();
			break;
		case R.id.law_menu_search_btn:
			startSearch();
			break;
		case R.id.case_list_title_right_btn:
			startActivityForResult(new Intent(this, QuickSearchDailogActivty.class), RESULT_CODE);
			break;
		}
	}

	/** 快速查询条件返回后，按条件与关键字重新查询 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_CODE && resultCode == RESULT_CODE) {
			HashMap<String, String> condition = (HashMap<String, String>) data.getSerializableExtra("quickSearchCondition");
			// The condition map is read by the keys taskNum, mainEvent, subEvent, startTime and
			// finishTime; the first and third Query arguments are fixed at 0 and an empty string.
			query = new Query(0, condition.get("taskNum"), "", condition.get("mainEvent"), condition.get("subEvent"), condition.get("startTime"),
					condition.get("finishTime"));
			startSearch();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, TaskDetailActivity.class);
		TaskBO task = (TaskBO) adapter.getItem(position);
		intent.putExtra(Const.INTENT_TASK, task);
		// 到详情页，设置列表类型为-1，表示不从特定列表过来
		intent.putExtra(Const.INTENT_TASK_LIST_ID, -1);
		startActivity(intent);
	}

	public static int getPageIndex(GeneralSearchActivity activity) {
		return activity.pageIndex;
	}

	public static String getKeyword(GeneralSearchActivity activity) {
		return activity.keyword;
	}

	public static TaskDAO getTaskDAO(GeneralSearchActivity activity) {
		return activity.taskDAO;
	}

	public static TextView getEmptyHint(GeneralSearchActivity activity) {
		return activity.emptyHint;
	}

	/**
	 * Returns the current page and then advances it: with pageIndex 1 the caller gets 1, and the
	 * next call gets 2.
	 */
	public static int nextPageIndex(GeneralSearchActivity activity) {
		return activity.pageIndex++;
	}

	public static GeneralSearchAdapter getAdapter(GeneralSearchActivity activity) {
		return activity.adapter;
	}
	
	public static StepLoadListView getListView(GeneralSearchActivity activity){
		return activity.listView;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(searchTask != null){
			searchTask.cancel(true);
		}
	}
}
