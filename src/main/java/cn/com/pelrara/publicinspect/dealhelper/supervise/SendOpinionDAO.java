/*
 * Builds a sendOpinion XML request from a ManagerOpinionBO and the user's card id, then maps the
 * server's result code and description into a small table for the caller.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.Hashtable;

/**
 * 发送督办（批示）意见：请求 sendOpinion，服务器将意见记在案件上.
 */
public class SendOpinionDAO {
	/** "bSent"（Boolean）与 "strReason"；没有应答时为空表. */
	public Hashtable<String, Object> send(ManagerOpinionBO bo) {
		// Only the opinion text is passed through ReportDAO.escapeXml; ids, days, type and scope
		// are concatenated directly, and sendSMS becomes 1 or 0.
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				"<?xml version='1.0' encoding='gb2312'?><request><function name='sendOpinion'/><params><cardID>"
						+ UserConfig.getCardID() + "</cardID><recID>" + bo.getRecID() + "</recID><actID>" + bo.getActID()
						+ "</actID><type>" + bo.getType() + "</type><replyDays>" + bo.getReplyDays() + "</replyDays><opinion>"
						+ ReportDAO.escapeXml(bo.getOpinion()) + "</opinion><scope>" + bo.getScope() + "</scope><sendSMS>"
						+ (bo.isSendSMS() ? 1 : 0) + "</sendSMS></params></request>");
		Hashtable<String, Object> table = new Hashtable<String, Object>();
		// With a null result the table stays empty, so callers must handle missing keys. Otherwise
		// bSent is true exactly when errorCode is 0.
		if (result != null) {
			table.put("bSent", result.getErrorCode() == 0);
			// String.valueOf turns a null description into the text "null", which also keeps
			// Hashtable from rejecting a null value.
			table.put("strReason", String.valueOf(result.getErrorDesc()));
		}
		return table;
	}
}
