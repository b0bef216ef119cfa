/*
 * Loads one page of cases for a MyCaseDAO in the background and applies it to the list screen that
 * MyCaseDAO.getCaseBO returns. onPreExecute records dao.refreshCount and, for non-refresh loads,
 * may show a cancelable progress dialog kept on the dao. doInBackground picks the source: the
 * server, the local DB, or for CASE_MY_ALL the failed local reports merged with the reported ones.
 * onPostExecute drops the result if refreshCount changed, then updates pull state, host title, the
 * appended list, count text, no-case hint and dialog. State is shared through dao fields and the
 * static flags MyCaseDAO.isFirstLoad and isLoadRefresh.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.DownloadCancelListener;
import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity2;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步读取案件
 */
public class DownloadAsyncTask extends AsyncTask<Object, Object, Object>
{
	/**
	 * These defaults (1, 5, "") stay in place for the constructors that do not set them.
	 */
	private int startNum = 1;
	private int pageSize = 5;
	private int reportType;
	private String phone;
	private boolean isRefresh = false;
	private String titleId = "";
	/**
	 * Set true when the task starts; this class clears it only in the isRefresh branch of
	 * onPostExecute.
	 */
	protected boolean isDownLoading = false;
	/** The dao's refresh count when this load started. */
	private int refresh;
	
	/**
	 * Shared with the screen: the task reads caseType and refreshCount from it and writes caseNum,
	 * mProgressDialog and mIsShowSuccessTip.
	 */
	public final MyCaseDAO dao;
	
	public DownloadAsyncTask(MyCaseDAO dao,int startNum, int pageSize, int reportType,
			String phone, String titleId, boolean isRefresh)
	{
		this.dao = dao;
		this.startNum = startNum;
		this.pageSize = pageSize;
		this.reportType = reportType;
		this.phone = phone;
		this.titleId = titleId;
		this.isRefresh = isRefresh;
	}
	
	/**
	 * titleId keeps "", so the server request carries an empty titleId element.
	 */
	public DownloadAsyncTask(MyCaseDAO dao,int startNum, int pageSize, int reportType,
			String phone, boolean isRefresh)
	{
		this.dao = dao;
		this.startNum = startNum;
		this.pageSize = pageSize;
		this.reportType = reportType;
		this.phone = phone;
		this.isRefresh = isRefresh;
	}
	
	/**
	 * Uses the defaults startNum 1, pageSize 5 and titleId ""; failed reports are prepended only
	 * when startNum is 0, so a CASE_MY_ALL load built here never includes them.
	 */
	public DownloadAsyncTask(MyCaseDAO dao,int reportType, String phone, boolean isRefresh)
	{
		this.dao = dao;
		this.reportType = reportType;
		this.phone = phone;
		this.isRefresh = isRefresh;
	}
	
	@Override
	protected void onPreExecute()
	{
		isDownLoading = true;
		// Taken on the UI thread before the background work, so if refreshCount changes while this
		// task runs, onPostExecute ignores the result.
		refresh = dao.refreshCount;
		if (!isRefresh)
		{
			// The dialog is created only when the field is null, and dismissal below never clears
			// it. So it appears only on the first non-refresh load of a given dao.
			if (dao.mProgressDialog == null)
			{
				dao.mProgressDialog = new XProgressDialog(MyCaseDAO.getContext(dao),
						R.style.xprogressdialog);
				dao.mProgressDialog.setMessage("请稍后，正在刷新数据...");
				dao.mProgressDialog.show();
				dao.mProgressDialog.setCancelable(true);//设置该进度条是否可以按退回键取消
				dao.mProgressDialog
						.setOnCancelListener(new DownloadCancelListener(this));
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		// Stays null only when a non-CASE_MY_ALL source returns null; the CASE_MY_ALL branch
		// always returns a list.
		List<PublicReportBO> list = null;
		
		// 我的案件全部时，上报失败的案件与已上报案件合并
		if (dao.caseType == MyCaseDAO.CASE_MY_ALL)
		{
			list = new ArrayList<PublicReportBO>();
			int failedCount = 0;
			int reportedTotal = 0;
			// With no phone the result is an empty list and caseNum is left unchanged.
			if (phone != null && !"".equalsIgnoreCase(phone))
			{
				// 先获取上报失败的案件列表，放在第一页的最前面（之后的页不再重复它们）
				List<PublicReportBO> failedCaseList = CaseDAO
						.getFailedListFromDB(phone, 0);
				if (failedCaseList != null)
				{
					if (startNum == 0)
					{
						list.addAll(failedCaseList);
					}
					// All failed reports are counted on every page, so later pages still carry the
					// combined total even though they do not contain them.
					failedCount = failedCaseList.size();
				}
				
				List<PublicReportBO> reportedList;
				if (SysConfig.isDBdata())
				{
					// In DB mode the reported list is the accepted local records, so titleId has
					// no effect here.
					reportedList = CaseDAO.getReportListFromDB(startNum,
							pageSize, reportType, phone);
				}
				else
				{
					reportedList = CaseDAO.getReportListData(startNum,
							pageSize, reportType, phone, titleId);
				}
				// A null reported list, which means a failed server request, is handled like an
				// empty page, so failed reports alone are still returned.
				if (reportedList != null && reportedList.size() > 0)
				{
					// The first item of the reported page carries that list's total.
					reportedTotal = reportedList.get(0).getIndex();
					list.addAll(reportedList);
				}
				if (list.size() > 0)
				{
					// The total is written into whatever item is first, which may be a failed
					// case. Example: 3 failed cases and a reported total of 12 give index 15 and
					// caseNum 15.
					list.get(0).setIndex(failedCount + reportedTotal);
				}
				// Written from the background thread. Example: 2 failed reports and an empty
				// reported page give index 2 and caseNum 2.
				dao.caseNum = failedCount + reportedTotal;
			}
		}
		else
		{
			// Here the result can be null. Only the non-DB call receives titleId.
			if (SysConfig.isDBdata())
			{
				list = CaseDAO.getReportListFromDB(startNum, pageSize,
						reportType, phone);
			}
			else
			{
				list = CaseDAO.getReportListData(startNum, pageSize,
						reportType, phone, titleId);
			}
		}
		
		return list;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result)
	{
		// A newer refresh has cleared the list and loads it again, so this page is not appended.
		if (refresh != dao.refreshCount)
		{
			return;
		}
		// These static flags describe the load most recently started, not necessarily this task.
		// The first load turns pulling back on after start() turned it off.
		if (MyCaseDAO.isFirstLoad)
		{
			MyCaseDAO.getCaseBO(dao).getStepLoadListView().setPullLoadEnable(true);
			MyCaseDAO.getCaseBO(dao).getStepLoadListView().setPullRefreshEnable(true);
		}
		else if (MyCaseDAO.isLoadRefresh)
		{
			// A pull refresh stops the header and turns load-more back on, since a short earlier
			// page may have turned it off below.
			MyCaseDAO.getCaseBO(dao).getStepLoadListView().stopRefresh();
			MyCaseDAO.getCaseBO(dao).getStepLoadListView().setPullLoadEnable(true);
		}
		else
		{
			// 停止加载更多
			MyCaseDAO.getCaseBO(dao).getStepLoadListView().stopLoadMore();
		}
		// On refresh the host screen's title gets the first item's index as the total, or 0 when
		// empty. titleId is parsed with a fallback of -1.
		if (MyCaseDAO.isLoadRefresh)
		{
			// All three host types receive the same arguments; any other host gets no title
			// update.
			if (MyCaseDAO.getContext(dao) instanceof HomeActivity)
			{
				// The casts require the lists from CaseDAO to be ArrayList instances.
				if (result != null
						&& ((ArrayList<PublicReportBO>) result).size() > 0)
				{
					((HomeActivity) MyCaseDAO.getContext(dao)).updateTitle(
							TypeConvert.parseInt(titleId, -1), ((ArrayList<PublicReportBO>) result)
									.get(0).getIndex());
				}
				else
				{
					((HomeActivity) MyCaseDAO.getContext(dao)).updateTitle(
							TypeConvert.parseInt(titleId, -1), 0);
					
				}
			}
			else if (MyCaseDAO.getContext(dao) instanceof HomeActivity2)
			{
				if (result != null
						&& ((ArrayList<PublicReportBO>) result).size() > 0)
				{
					((HomeActivity2) MyCaseDAO.getContext(dao)).updateTitle(
							TypeConvert.parseInt(titleId, -1), ((ArrayList<PublicReportBO>) result)
									.get(0).getIndex());
				}
				else
				{
					((HomeActivity2) MyCaseDAO.getContext(dao)).updateTitle(
							TypeConvert.parseInt(titleId, -1), 0);
				}
			}
			else if (MyCaseDAO.getContext(dao) instanceof FragmentShellActivity)
			{
				if (result != null
						&& ((ArrayList<PublicReportBO>) result).size() > 0)
				{
					((FragmentShellActivity) MyCaseDAO.getContext(dao)).updateTitle(
							TypeConvert.parseInt(titleId, -1), ((ArrayList<PublicReportBO>) result)
									.get(0).getIndex());
				}
				else
				{
					((FragmentShellActivity) MyCaseDAO.getContext(dao)).updateTitle(
							TypeConvert.parseInt(titleId, -1), 0);
				}
			}
		}
		
		// DownloadTask always passes false, so its loads take the else branch. The toast is shown
		// once, and the flag is then cleared.
		if (isRefresh)
		{
			isDownLoading = false;
			// In this branch the list, count text, hint and dialog are left untouched by this
			// task.
			if (dao.mIsShowSuccessTip)
			{
				Toast.makeText(MyCaseDAO.getContext(dao), "数据已刷新！", Toast.LENGTH_SHORT)
						.show();
				dao.mIsShowSuccessTip = false;
			}
			
		}
		else
		{
			// A null or empty result appends nothing and does not turn load-more off.
			if (result != null
					&& ((ArrayList<PublicReportBO>) result).size() > 0)
			{
				// A result shorter than 5 is taken as the last page, so load-more is turned off.
				if (((ArrayList<PublicReportBO>) result).size() < 5)
				{
					MyCaseDAO.getCaseBO(dao).getStepLoadListView().setPullLoadEnable(false);
				}
				// Results are appended; a refresh (PullLoadListener) clears the list first.
				MyCaseDAO.getCaseBO(dao).getReportBOList()
						.addAll(((ArrayList<PublicReportBO>) result));
				MyCaseDAO.getCaseBO(dao).getMyCaseListAdapter()
						.notifyDataSetChanged();
			}
			// The count is taken from the whole accumulated list, not just this page.
			if (MyCaseDAO.getCaseBO(dao).getReportBOList() != null
					&& MyCaseDAO.getCaseBO(dao).getReportBOList().size() > 0)
			{
				// In DB mode the count is the loaded list size; otherwise it is the total carried
				// by the first item.
				if (SysConfig.isDBdata())
				{
					// Example: after pages of 5 and 3 items the DB-mode count reads 8.
					MyCaseDAO.getCaseBO(dao).setmTxtCaseNumContent(
							"" + MyCaseDAO.getCaseBO(dao).getReportBOList().size());
				}
				else
				{
					// The first item's index is the total set by doInBackground or the server, so
					// later pages leave this number unchanged.
					MyCaseDAO.getCaseBO(dao).setmTxtCaseNumContent(
							"" + MyCaseDAO.getCaseBO(dao).getReportBOList().get(0).getIndex());
				}
			}
			
			// 当加载刷新时，提醒没有案件
			if (MyCaseDAO.isLoadRefresh)
			{
				// Only a refresh that finds nothing shows a hint; an empty load-more page leaves
				// the hint as it was.
				if (result == null
						|| ((ArrayList<PublicReportBO>) result).size() == 0)
				{
					// The citizen's own lists (CASE_MY_*) get the report or phone-linking hint.
					if (dao.caseType == MyCaseDAO.CASE_MY_ALL || dao.caseType == MyCaseDAO.CASE_MY_TODAY
							|| dao.caseType == MyCaseDAO.CASE_MY_DOING
							|| dao.caseType == MyCaseDAO.CASE_MY_DONE)
					{
						// The phone this task was built with decides the message: with a phone the
						// user has no reports, and without one the hint becomes a link action.
						if (phone != null && !"".equalsIgnoreCase(phone))
						{
							if (MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().getVisibility() == View.GONE)
							{
								MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().setVisibility(
										View.VISIBLE);
							}
							MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().setText("您还没有上报记录！");
							MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().setClickable(false);
						}
						else
						// 需要获取当前登录的手机号码
						{
							if (MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().getVisibility() == View.GONE)
							{
								MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().setVisibility(
										View.VISIBLE);
							}
							MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().setText(
									"您还没有关联手机号，请点击此处关联！");
							MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().setClickable(true);
							// Only this branch makes the hint clickable; the other branches turn
							// clicks off so the link action is not left on a different message.
							MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint()
									.setOnClickListener(
											new LinkPhoneClickListener(this));
						}
						
					}
					else
					{
						if (MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().getVisibility() == View.GONE)
						{
							MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().setVisibility(
									View.VISIBLE);
						}
						MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().setText("目前还没有案件！");
						MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().setClickable(false);
					}
				}
				else
				{
					// Results from a refresh hide any hint left by an earlier empty load.
					if (MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().getVisibility() == View.VISIBLE)
					{
						MyCaseDAO.getCaseBO(dao).getTxtNoCaseHint().setVisibility(View.GONE);
					}
				}
			}
			
			// dismiss can throw once the host window is gone. The error is logged and not
			// propagated.
			try
			{
				if (dao.mProgressDialog != null)
				{
					dao.mProgressDialog.dismiss();
				}
			}
			catch (Exception e)
			{
				Log.w("[MyCaseDAO]", e.getMessage());
			}
		}
		
	}
}
