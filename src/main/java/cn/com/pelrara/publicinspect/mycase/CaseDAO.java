/*
 * Supplies case lists from two sources: reports saved on the device as serialized PublicReportBO
 * blobs in the ReportRecord table, and the server's getPublicReportList function reached through
 * DataAccessFacade. The two DB readers share records, which filters by phone and state and pages
 * with LIMIT and OFFSET. The server calls build an XML request with request and take the
 * PublicReportBO list out of the reply.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 案件列表的数据：服务器上的案件（getPublicReportList）与本机保存的上报记录（ReportRecord 表，见 ReportRecord）.
 */
public class CaseDAO
{
	private static final String TAG = "[CaseDAO]";

	/** 本机保存的该手机号、该状态（0 未提交成功）的上报，后保存的在前 */
	public static List<PublicReportBO> getFailedListFromDB(String phone, int stateID)
	{
		// A limit of -1 makes SQLite return every matching row, so failed reports are never paged.
		return records(phone, stateID, -1, 0);
	}

	/** 本地数据模式的案件：本机保存的已受理上报，从第startNum条起pageSize条（不分上报类型） */
	public static List<PublicReportBO> getReportListFromDB(int startNum, int pageSize, int reportType, String phone)
	{
		// startNum is an offset counted from 0: startNum 5 with pageSize 5 returns the sixth to
		// tenth newest records.
		return records(phone, 1, pageSize, startNum);
	}

	private static ArrayList<PublicReportBO> records(String phone, int stateID, int limit, int offset)
	{
		ArrayList<PublicReportBO> list = new ArrayList<PublicReportBO>();
		Cursor c = DBOpenHelper.getWritableDatabase().rawQuery("SELECT Data FROM ReportRecord WHERE CellPhone = ?"
				+ " AND StateID = ? ORDER BY SaveTime DESC LIMIT ? OFFSET ?",
				new String[] { phone, "" + stateID, "" + limit, "" + offset });
		try
		{
			while (c.moveToNext())
			{
				// Each row holds one Java-serialized report; an unreadable row ends the loop, and
				// the rows read before it are still returned.
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(0)));
				list.add((PublicReportBO) in.readObject());
				in.close();
			}
		}
		catch (Exception e)
		{
			Logger.error(TAG, "[records]phone=" + phone, e);
		}
		finally
		{
			c.close();
		}
		return list;
	}

	/**
	 * 服务器上该手机号的案件，从第startNum条起pageSize条，新的在前；reportType为上报类型（0为全部），titleId为
	 * "0"今日、"1"在办、"2"办结（其他为全部）。第一条的index为符合条件的总数。请求失败时返回null。
	 */
	public static List<PublicReportBO> getReportListData(int startNum, int pageSize, int reportType, String phone,
			String titleId)
	{
		CommonResult result = DataAccessFacade.getInstance().requestServer(request("getPublicReportList",
				"<startNum>" + startNum + "</startNum><pageSize>" + pageSize + "</pageSize><reportType>" + reportType
						+ "</reportType><cellPhone>" + (phone == null ? "" : phone) + "</cellPhone><titleId>" + titleId + "</titleId>"));
		// Any non-zero errorCode, network errors included, gives null rather than an empty list,
		// which lets callers tell a failure from having no cases.
		return result.getErrorCode() == 0 ? (List<PublicReportBO>) result.getBoList("PublicReportBO") : null;
	}

	/** 把当前用户刚提交的上报记为现场自行处置完毕（已办结） */
	public static CommonResult selfDeal(int reportID)
	{
		return DataAccessFacade.getInstance().requestServer(request("selfDeal", "<reportID>" + reportID
				+ "</reportID><cellPhone>" + InfoPersonalDAO.queryCurinfoPersonal().getTelPhone() + "</cellPhone>"));
	}

	private static String request(String function, String params)
	{
		// Wraps params in the request envelope; params must already be XML text.
		return "<?xml version='1.0' encoding='gb2312'?><request><function name='" + function + "'/><params>" + params
				+ "</params></request>";
	}
}
