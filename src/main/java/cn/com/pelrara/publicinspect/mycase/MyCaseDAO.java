/*
 * Holds the state behind one case list: a MyCaseBO that is either newly built or rebuilt from an
 * existing one, the case type and a page counter. It also reads the current user's phone and
 * certificate number from the stored personal record. Each download runs as a separate
 * DownloadTask thread that is given this object, and static accessors expose its BO, context and
 * page counter to code outside it. delReport removes a report on the server or locally and
 * broadcasts MY_CASE_DEL_SUCCESS when that works.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.data.PublicReportBO;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

public class MyCaseDAO
{
	private Context context = null;
	protected boolean mIsShowSuccessTip = false;//是否显示提示文本
	protected boolean mIsDownLoading = false;
	private MyCaseBO caseBO = null;// 案件列表的基本对象

	protected XProgressDialog mProgressDialog = null;// 提示进度条

	/**
	 * @param context
	 * @param type
	 *            案件类型
	 * @param bo
	 *            为空时新建案件列表对象，否则基于该对象重新建立
	 */
	public MyCaseDAO(Context context, int type, MyCaseBO bo)
	{
		this.context = context;
		this.caseType = type;
		// A null bo gives a fresh list object; otherwise the new one is built from bo, as the
		// activity does on later resumes to keep its current list.
		if (bo == null)
		{
			caseBO = new MyCaseBO(context);
		}
		else
		{
			caseBO = new MyCaseBO(context, bo);
		}
	}

	public MyCaseBO getMyCaseBO()
	{
		return caseBO;
	}

	public void setMyCaseBO(MyCaseBO caseBO)
	{
		this.caseBO = caseBO;
	}

	public static final String MY_CASE_DEL_SUCCESS = "cn.com.pelrara.mydao.delCase";
	public static int CASE_ALL = 3; // 全部
	public static int CASE_MY_ALL = 10; // 我的案件全部
	public static int CASE_TODAY = 0; // 今日新增
	public static int CASE_DOING = 1; // 待办案件
	public static int CASE_DONE = 2; // 历史案件
	// ------------我的案件
	public static int CASE_MY_TODAY = 4; // 我的今日新增
	public static int CASE_MY_DOING = 5; // 我的待办案件
	public static int CASE_MY_DONE = 6; // 我的历史案件

	/**
	 * Static, so one count is shared by every instance rather than kept per list.
	 */
	public static int caseNum = 0;// 我的案件全部时上报失败与已上报案件的总数
	static boolean isFirstLoad = true;
	static boolean isLoadRefresh = true;

	int caseType = 0;
	int pageNum = 1;
	/** Counts the refreshes started; a load begun before the latest refresh does not append its page. */
	int refreshCount = 0;

	public String getCellPhoneFromDB()
	{
		String telPhone = null;

		InfoPersonalBO personBO = InfoPersonalDAO.queryCurinfoPersonal();
		// Returns null when no current personal record is stored; the activity passes this value
		// on as the phone for downloads.
		if (personBO != null)
		{
			telPhone = personBO.getTelPhone();
		}
		return telPhone;
	}

	public String getCertificateNoFromDB()
	{
		String certificateNo = null;
		InfoPersonalBO personBO = InfoPersonalDAO.queryCurinfoPersonal();
		if (personBO != null)
		{
			certificateNo = personBO.getCertificateNo();
		}
		return certificateNo;
	}

	public void startDownloadTask(int reportType, String phone)
	{
		// Passing an empty titleId here is the same as calling the three-argument form with "".
		startDownloadTask(reportType, phone, "");
	}

	public void startDownloadTask(int reportType, String phone, String titleId)
	{
		// Each call starts a new thread and returns at once, so results arrive asynchronously.
		new DownloadTask(this, reportType, phone, titleId).start();
	}

	public static MyCaseBO getCaseBO(MyCaseDAO dao)
	{
		return dao.caseBO;
	}

	public static int resetPageNum(MyCaseDAO caseDAO)
	{
		// Assigns and returns 1, so the next nextPageNum call yields page 1.
		return caseDAO.pageNum = 1;
	}
	
	public static Context getContext(MyCaseDAO caseDAO)
	{
		return caseDAO.context;
	}

	public static int nextPageNum(MyCaseDAO caseDAO)
	{
		// Post-increment: with pageNum 1 it returns 1 and leaves 2 for the following call.
		return caseDAO.pageNum++;
	}

	/**
	 * 删除上报：服务器上已有的（reportID 大于 0）经 ReportDAO.delReport 删除，未提交成功的只删本地记录；
	 * 删除成功后广播 MY_CASE_DEL_SUCCESS，案件列表据此刷新。会访问网络，不在主线程调用。
	 */
	public static boolean delReport(Context context, PublicReportBO report)
	{
		boolean deleted = true;
		if (report.getReportID() > 0)
		{
			// The delete counts as passed only if the KEY_PASS entry is Boolean.TRUE; a missing
			// entry or any other value gives false.
			deleted = Boolean.TRUE.equals(new ReportDAO().delReport(report).get(ReportDAO.KEY_PASS));
		}
		else
		{
			// A local-only removal leaves deleted true, so the broadcast below still fires.
			new ReportRecord().deleteRecord(report.getUniqueID());
		}
		if (deleted)
		{
			// The list activity registers for this action and refreshes on it.
			context.sendBroadcast(new Intent(MY_CASE_DEL_SUCCESS));
		}
		return deleted;
	}
}
