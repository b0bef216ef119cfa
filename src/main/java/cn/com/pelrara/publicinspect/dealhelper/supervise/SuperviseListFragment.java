/*
 * One tab page of supervised cases, built from boType and taskListId arguments set by newInstance.
 * Its view setup wires the same paged list as SuperviseListActivity and starts
 * SuperviseFragmentLoadTask. SuperviseFragmentLoadEvents and that task reach the fragment only
 * through the static accessors below. There is no search box, and the load is tied to the view:
 * onCreateView starts it and onDestroyView cancels it.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.SuperviseFragmentLoadEvents;
import cn.com.pelrara.publicinspect.SuperviseFragmentLoadTask;
import cn.com.pelrara.publicinspect.dealhelper.TaskAdapter;
import cn.com.pelrara.publicinspect.dealhelper.TaskDAO;
import cn.com.pelrara.publicinspect.dealhelper.TaskDetailActivity;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

/**
 * 督办案件的一页：boType 选 TaskDAO 的请求（103 超时、26 急要件、105 重大案件），taskListId 随案件带到详情（督办流程）.
 */
public class SuperviseListFragment extends Fragment implements AdapterView.OnItemClickListener {
	private int boType;
	private int taskListId;
	private int pageIndex = 1;
	private TaskDAO dao;
	private TaskAdapter adapter;
	private StepLoadListView listView;
	private TextView noCaseHint;
	private AsyncTask<Object, Integer, Object> loadTask;

	/**
	 * Arguments go into a Bundle rather than fields, so a fragment recreated by the system gets
	 * the same boType and taskListId back.
	 */
	public static Fragment newInstance(int boType, int taskListId) {
		Bundle args = new Bundle();
		args.putInt("boType", boType);
		args.putInt("taskListId", taskListId);
		SuperviseListFragment fragment = new SuperviseListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_supervise_list, container, false);
		// Requires the arguments set by newInstance, because getArguments() returns null on a
		// fragment built any other way.
		boType = getArguments().getInt("boType");
		taskListId = getArguments().getInt("taskListId");
		dao = new TaskDAO(boType);
		noCaseHint = (TextView) view.findViewById(R.id.hint);
		listView = (StepLoadListView) view.findViewById(R.id.listview);
		listView.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.getListView().setDividerHeight(PublicInspectApp.dip2px(10));
		listView.getListView().setEmptyView(noCaseHint);
		// TaskAdapter always gets 25 here, whatever boType is.
		adapter = new TaskAdapter(getActivity(), 25);
		listView.getListView().setAdapter(adapter);
		listView.getListView().setOnItemClickListener(this);
		listView.setStepLoadEvents(new SuperviseFragmentLoadEvents(this));
		// a page shown again (its view made anew) loads from its first page
		resetList(this);
		// loadTask is assigned before the view is returned, so the matching onDestroyView has a
		// task to cancel.
		loadTask = new SuperviseFragmentLoadTask(this).execute();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Cancelling before super.onDestroyView stops a late result from reaching list views that
		// are being torn down.
		loadTask.cancel(true);
		super.onDestroyView();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// boType chooses the request, while taskListId is what the detail screen receives as
		// taskListID, so the two can differ on a page.
		startActivity(new Intent(getActivity(), TaskDetailActivity.class).putExtra("task", (TaskBO) adapter.getItem(position))
				.putExtra("taskListID", taskListId));
	}

	public static TextView getNoCaseHint(SuperviseListFragment fragment) {
		return fragment.noCaseHint;
	}

	public static TaskDAO getDao(SuperviseListFragment fragment) {
		return fragment.dao;
	}

	public static int getBoType(SuperviseListFragment fragment) {
		return fragment.boType;
	}

	public static int getPageIndex(SuperviseListFragment fragment) {
		return fragment.pageIndex;
	}

	/** 页码加一（pageIndex 为下一次载入的页） */
	public static int incrementPageIndex(SuperviseListFragment fragment) {
		// Returns the current page and then advances the field, e.g. it returns 1 and leaves 2.
		return fragment.pageIndex++;
	}

	public static int getTaskListId(SuperviseListFragment fragment) {
		return fragment.taskListId;
	}

	/** 清空列表，页码回到第一页 */
	public static void resetList(SuperviseListFragment fragment) {
		fragment.pageIndex = 1;
		fragment.adapter.setData(null);
	}

	public static TaskAdapter getAdapter(SuperviseListFragment fragment) {
		return fragment.adapter;
	}

	public static StepLoadListView getListView(SuperviseListFragment fragment) {
		return fragment.listView;
	}
}
