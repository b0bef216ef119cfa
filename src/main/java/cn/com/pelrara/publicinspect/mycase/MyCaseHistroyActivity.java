/*
 * Shows the current user's full case list (CASE_MY_ALL) through a MyCaseDAO and MyCaseBO, wires
 * the report and back buttons, and starts the list download on creation. A CaseBroadcastReceiver
 * listens for report-result and delete-success broadcasts from registration in onCreate until
 * onDestroy. On every resume after the first, the DAO is rebuilt from the current list object and
 * its listeners are bound again. Static getters and setters let helper classes read the pending
 * title, paging values and list object.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CaseBroadcastReceiver;
import cn.com.pelrara.publicinspect.CaseMessageHandler;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.report.ReportDAO;

/**
 * 当前案件列表的查看,或者其他部分需要直接查看我的案件时用这个界面.
 */
public class MyCaseHistroyActivity extends BaseActivity
{
	protected final String TAG = "[MycaseFragment]";
	
	private BroadcastReceiver reportReceiver;
	
	public String mCellPhone = "";
	
	private MyCaseDAO dao = null;
	private MyCaseBO caseBO = null;
	
	private int startPage = 1;
	private int pageSize = 2;
	private String pendingTitle = "";
	private boolean firstResume = true;
	/**
	 * Built at field initialisation with this activity, before onCreate runs.
	 */
	public Handler handler = new CaseMessageHandler(this);
	
	public static String getPendingTitle(MyCaseHistroyActivity activity)
	{
		return activity.pendingTitle;
	}
	
	public static String setPendingTitle(MyCaseHistroyActivity activity, String title)
	{
		// Returns the title it stored, so a caller can use the assignment inline.
		activity.pendingTitle = title;
		return title;
	}
	
	public static int getStartPage(MyCaseHistroyActivity activity)
	{
		return activity.startPage;
	}
	
	public static int getPageSize(MyCaseHistroyActivity activity)
	{
		return activity.pageSize;
	}
	
	public static MyCaseBO getCaseBO(MyCaseHistroyActivity activity)
	{
		return activity.caseBO;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 案件列表
		dao = new MyCaseDAO(this, MyCaseDAO.CASE_MY_ALL, null);
		caseBO = dao.getMyCaseBO();
		// May be null when no personal record exists; it is still passed to downloads.
		mCellPhone = dao.getCellPhoneFromDB();
		
		bindBackButton();
		
		// 设置上报按钮的监听
		caseBO.getReportButton().setVisibility(View.VISIBLE);
		caseBO.getReportButton().setOnClickListener(new MyCaseHistroyActivity$1(this));
		
		// This must come before findViewById, because the back button is looked up inside the BO's
		// view.
		setContentView(caseBO.getView());// 设置MyCaseActivity的view
		Button backBtn = (Button) this
				.findViewById(R.id.case_list_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new MyCaseHistroyActivity$2(this));
		
		// 接收上报案件成功以后发送的通知
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ReportDAO.BROADCAST_REPORT_RESULT);
		intentFilter.addAction(MyCaseDAO.MY_CASE_DEL_SUCCESS);
		reportReceiver = new CaseBroadcastReceiver(this);
		// Unregistered in onDestroy; the null check there covers a create that never reached this
		// line.
		this.registerReceiver(reportReceiver, intentFilter);
		
		// 获取所有案件列表
		downloadPublicReportList();
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The first resume follows onCreate, which has already built the DAO, so nothing is
		// rebuilt then.
		if (firstResume)
		{
			firstResume = false;
		}
		else
		{
			// Passing caseBO keeps the existing list, while the phone is read again to pick up
			// changes to the personal record.
			dao = new MyCaseDAO(this, MyCaseDAO.CASE_MY_ALL, caseBO);
			caseBO = dao.getMyCaseBO();
			mCellPhone = dao.getCellPhoneFromDB();
			
			bindBackButton();
			// 设置上报按钮的监听
			caseBO.getReportButton().setOnClickListener(
					new MyCaseHistroyActivity$3(this));
		}
		
	}
	
	/** 绑定返回键 */
	private void bindBackButton()
	{
		caseBO.getBackButton().setOnClickListener(new MyCaseHistroyActivity$5(this));
	}
	
	@Override
	public void onDestroy()
	{
		if (reportReceiver != null)
		{
			this.unregisterReceiver(reportReceiver);
		}
		super.onDestroy();
	}
	
	public void downloadPublicReportList()
	{
		// Report type 0 with an empty title, through the two-argument overload.
		dao.startDownloadTask(0, mCellPhone);
		
	}
}
