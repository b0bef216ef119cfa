/*
 * Screen listing a case's processing history. onCreate reads recID, shows a progress dialog and
 * starts RecordProcessesLoadThread with this activity and a Handler. The thread reaches the
 * private state only through the static accessors below. setProcessList must run before
 * updateView, because updateView reads processList and treats null as failure.
 */
package cn.com.pelrara.publicinspect.dealhelper.process;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.RecordProcessesLoadThread;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.report.ProcessesListAdapter;
import cn.com.pelrara.publicinspect.report.RecordProcessBO;

import java.util.ArrayList;

/**
 * 案件处理过程界面（extra "recID"）：RecordProcessesLoadThread 在后台取处理过程，RecordProcessesUpdateRunnable 回到界面显示.
 */
public class RecordProcessesActivity extends BaseActivity {
	private int recID;
	private ArrayList<RecordProcessBO> processList;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_record_processes);
		buildTitle("处理过程", true, (ViewGroup) getWindow().getDecorView(), R.id.case_list_title, R.id.case_list_back);
		// Becomes -1 when the intent carries no recID.
		recID = getIntent().getIntExtra("recID", -1);
		// The dialog is indeterminate, and nothing in this class dismisses it, including
		// updateView; it is reachable through getProgressDialog.
		progressDialog = ProgressDialog.show(this, null, "正在获取处理过程...", true);
		// new Handler() binds to the main looper because onCreate runs on the UI thread, so work
		// posted through it comes back here.
		new RecordProcessesLoadThread(this, new Handler()).start();
	}

	public static void setProcessList(RecordProcessesActivity activity, ArrayList<RecordProcessBO> processList) {
		activity.processList = processList;
	}

	public static int getRecordId(RecordProcessesActivity activity) {
		return activity.recID;
	}

	public static Dialog getProgressDialog(RecordProcessesActivity activity) {
		return activity.progressDialog;
	}

	/** 显示取到的处理过程；取不到（null）时提示失败. */
	public static void updateView(RecordProcessesActivity activity) {
		// null means the load failed and shows a toast. An empty list instead reaches the adapter,
		// and the hint view appears as the list's empty view.
		if (activity.processList == null) {
			Toast.makeText(activity, "获取处理过程失败", Toast.LENGTH_SHORT).show();
			return;
		}
		ListView list = (ListView) activity.findViewById(R.id.listview);
		list.setEmptyView(activity.findViewById(R.id.hint));
		list.setAdapter(new ProcessesListAdapter(activity, activity.processList));
	}
}
