/*
 * Builds XML requests, sends them through DataAccessFacade, and turns the answers into
 * RecordProcessBO lists. Both methods put the current user's id from InfoPersonalDAO into the
 * request. Both return null when the result's error code is non-zero. Otherwise the public list is
 * converted by the map processor or by the "PublicProcessBO" type depending on SysConfig.isZY(),
 * and the case list by the "CaseProcessList" type.
 */
package cn.com.pelrara.publicinspect.report;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;

public class RecordProcessesDAO {

	public static ArrayList<RecordProcessBO> getPublicProcessList(int recEventTypeID) {
		// The current user record must exist, because its id is read right away for the request.
		InfoPersonalBO currentUser = InfoPersonalDAO.queryCurinfoPersonal();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
        sb.append("<request>");
        sb.append("<product name='11'/>");
        sb.append("<function name='getPublicDataList'/>");
        // The user id and the event type id are concatenated straight into the params element.
        sb.append("<params><typeID>16</typeID><humanID>"+ currentUser.getId() +"</humanID><extends>"+recEventTypeID+"</extends></params>");
        sb.append("</request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		
		ArrayList<RecordProcessBO> recordlist = null;

		// Only error code 0 yields a list; any other code leaves recordlist null.
		if (result.getErrorCode() == 0) {
			if(SysConfig.isZY()){
				// SysConfig.isZY() decides whether the result goes through the map processor or
				// through the named "PublicProcessBO" type.
				recordlist = (ArrayList<RecordProcessBO>) result.getDataList(RecordProcessBO.getMapProcessor());
			}else{
				recordlist = (ArrayList<RecordProcessBO>) result.getBoList("PublicProcessBO");
				
			}
		}
		return recordlist;
	}
	
	/**
	 * 获取案卷流转轨迹列表
	 * @param recID 案卷记录标识
	 * @return 轨迹列表，请求失败时为null
	 */
	public static ArrayList<RecordProcessBO> getCaseProcessList(int recID) {
		new InfoPersonalDAO();
		InfoPersonalBO currentUser = InfoPersonalDAO.queryCurinfoPersonal();
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getCaseProcessList'/>");
		sb.append("<params>");
		// The user id and recID are appended as element text inside params.
		sb.append("<humanID>").append(currentUser.getId()).append("</humanID>");
		sb.append("<recID>").append(recID).append("</recID>");
		sb.append("</params></request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());

		// Callers must handle a null return when the server reports an error.
		if (result.getErrorCode() == 0) {
			return (ArrayList<RecordProcessBO>) result.getBoList("CaseProcessList");
		}else{
			return null;
		}
	}

}
