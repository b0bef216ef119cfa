/*
 * Builds the publicFeedback XML request by hand, sends it through DataAccessFacade and returns the
 * server's error code, logging any non-zero result.
 */
package cn.com.pelrara.publicinspect.feedback;

import android.content.Context;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

/**
 * 问题反馈：把反馈内容与联系方式（连同当前用户的手机号、城市与版本）交给服务器.
 */
public class FeedbackDAO {
	private static final String TAG = "[FeedbackDAO]";

	/** 提交反馈；返回服务器的错误码，0为成功. */
	public static int sumbit(Context context, String feedbackText, String contactInfo) {
		// The user-entered text and the phone number pass through ReportDAO.escapeXml before being
		// spliced in; city code and version are inserted as they are.
		String xml = "<?xml version='1.0' encoding='gb2312'?><request><product name='11'/>"
				+ "<function name='publicFeedback'/><params>"
				+ "<content>" + ReportDAO.escapeXml(feedbackText) + "</content>"
				+ "<contact>" + ReportDAO.escapeXml(contactInfo) + "</contact>"
				+ "<telPhone>" + ReportDAO.escapeXml(InfoPersonalDAO.queryCurinfoPersonal().getTelPhone()) + "</telPhone>"
				+ "<cityCode>" + SysConfig.getNowcitycode() + "</cityCode>"
				+ "<version>" + SysConfig.curAPKVersion + "</version></params></request>";
		CommonResult result = DataAccessFacade.getInstance().requestServer(xml);
		// Failures are only logged; the caller decides what to do with the returned code.
		if (result.getErrorCode() != 0)
			Logger.error(TAG, "[sumbit]" + result.getErrorDesc());
		return result.getErrorCode();
	}
}
