/*
 * Builds gb2312 XML requests to submit, delete, rate and duplicate-check public reports, sends
 * them through DataAccessFacade, and turns the replies into Hashtables keyed by the KEY_
 * constants. reportALL runs a full submission: report() posts the report, and the outcome updates
 * and saves the PublicReportBO. MultimediaDAO then uploads the attachments, and a broadcast on
 * BROADCAST_REPORT_RESULT carries the result and the uniqueID. When SysConfig.isDBdata() is true,
 * report, delReport and updateSatisfy skip the server and build a success locally, while
 * checkReportRacRepeat always calls the server.
 */
package cn.com.pelrara.publicinspect.report;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.Hashtable;
import java.util.List;

public class ReportDAO {
	/**
	 * Shared by report and delReport on the same instance. The local-data branches put into this
	 * same table, while a server reply replaces it with a fresh map from toResultMap.
	 */
	private Hashtable<String,Object> resultMap = new Hashtable<String,Object>();
	public static final int ERR_CODE_REPORT =-1;//上报失败错误码 定义
	public static final int ERR_CODE_PARAM =-1000;//上报失败参数错误码 定义
	public static String BROADCAST_REPORT_RESULT = "cn.com.pelrara.publicinspect.report.reportresult";
	public static String BROADCAST_CHECK_RESULT = "cn.com.pelrara.publicinspect.report.checkresult";
	public static final String REPORT_RESULT = "result";
	public static final String REPORT_REASON = "reason";
	public static final String KEY_MSGID = "MsgID";
	
	//返回关键key
	public static final String KEY_PASS="bPass";
	public static final String KEY_REASON="strReason";
	public static final String KEY_TASKNUM="TaskNum";
	public static final String KEY_CODE="nCode";
	public static final String KEY_UNIQUEID="uniqueID";
	public static final String KEY_REPORTID="reportID";
	
	/**
	 * 提交上报
	 */
	public Hashtable<String,Object> report(Context context,PublicReportBO reportBO) {
		// In local data mode no request is sent. The reportID is getMaxReportID() plus one, e.g.
		// 41 gives "42", and it is stored as a String so it is parsed the same way as the server's
		// result string.
		if(SysConfig.isDBdata()){
			resultMap.put(KEY_PASS, true);
			resultMap.put(KEY_CODE, 0);
			//测试生成reportID
			ReportRecord reportRecordDAO=new ReportRecord();
			int reportID=reportRecordDAO.getMaxReportID();
			reportID+=1;
			resultMap.put(KEY_REPORTID, String.valueOf(reportID)); 
		}
		else{
			// imei stays empty if getting the telephony service or the device ID throws. The
			// exception is swallowed so the report is still sent.
			String imei="";
			try {
				 TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
				 imei=tm.getDeviceId();
			} catch (Exception e) {}
			
			String tel = reportBO.getCellPhone();
		
			StringBuffer xml = new StringBuffer();
			// Free-text fields pass through escapeXml (a null one goes out empty), while numeric and
			// ID fields are appended as they are. A null eventTypeID is sent as 0.
			xml.append("<?xml version='1.0' encoding='gb2312'?>")
			.append("<request>")
			.append("<function name='publicReport'/>")
			.append("<params>")
			.append("<content>").append(escapeXml(reportBO.getContent())).append("</content>")
			.append("<typeID>").append(reportBO.getTypeID()).append("</typeID>")
			.append("<personName>").append(escapeXml(reportBO.getPersonName())).append("</personName>")
			.append("<cellPhone>").append(escapeXml(tel)).append("</cellPhone>")
			.append("<latitude>").append(reportBO.getLatitude()).append("</latitude>")
			.append("<lontitude>").append(reportBO.getLongitude()).append("</lontitude>")
			.append("<address>").append(escapeXml(reportBO.getAnjianAddr())).append("</address>")
			.append("<mediaNum>").append(reportBO.getMediaNum()).append("</mediaNum>")
			.append("<isFeedBack>").append(reportBO.getIsFeedback()).append("</isFeedBack>")
			.append("<uniqueID>").append(reportBO.getUniqueID()).append("</uniqueID>")
			.append("<extendIn>").append(reportBO.getExtendIn()).append("</extendIn>")
			.append("<district>").append("福州市").append("</district>")
			.append("<street>").append(escapeXml(reportBO.getStreet())).append("</street>")
			.append("<clientAgent>").append(imei).append("</clientAgent>")
			
			.append("<eventTypeID>").append(reportBO.getEventTypeID()==null ? "0" : reportBO.getEventTypeID()).append("</eventTypeID>")
			.append("<mainTypeID>").append(reportBO.getMainTypeID()).append("</mainTypeID>")
			.append("<subTypeID>").append(reportBO.getSubTypeID()).append("</subTypeID>")
			.append("<community>").append(escapeXml(reportBO.getCommunity())).append("</community>")
			.append("</params>")
			.append("</request>");
			
			Logger.debug("[ReportDAO]", xml.toString());
			
			// The CommonResult is mapped by toResultMap. A null result leaves resultMap as it was.
			CommonResult result= DataAccessFacade.getInstance().requestServer(xml.toString());
			if(result != null){
				this.resultMap = toResultMap(result);
			}
		}
		return resultMap;
	}

	// 转义XML特殊字符，防止用户输入破坏请求报文
	public static String escapeXml(Object value) {
		// Converts any value with String.valueOf, with null becoming empty, then replaces the five
		// XML-special characters with entities and copies every other character. For example, a<b
		// & 'c' becomes a&lt;b &amp; &apos;c&apos;.
		String text = value == null ? "" : String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A network error gives bPass false with a fixed message. Code 0 gives bPass true with the
	 * result string as reportID. Codes 1000 and 2000 keep their own code. Any other code becomes
	 * ERR_CODE_REPORT, e.g. code 7 gives nCode -1 plus the server's error description.
	 */
	private static Hashtable<String, Object> toResultMap(CommonResult result) {
		Logger.debug("[ReportDAO]", result.toString());
		Hashtable<String,Object> hash = new Hashtable<String,Object>();
		if(result.getErrorCode()==DataAccessFacade.ERROR_NETWORK){
			hash.put(KEY_PASS, false);
			hash.put(KEY_CODE, DataAccessFacade.ERROR_NETWORK);
			hash.put(KEY_REASON, "网络连接错误,请检查手机数据连接是否有误.");
		}
		else if(result.getErrorCode()==0){
			hash.put(KEY_PASS, true);
			hash.put(KEY_CODE, 0);
			hash.put(KEY_REPORTID, result.getResultStr()); 
		}
		else if(result.getErrorCode() == 1000 || result.getErrorCode() == 2000){
			hash.put(KEY_PASS, false);
			hash.put(KEY_CODE, result.getErrorCode());
			hash.put(KEY_REPORTID, result.getResultStr()); 
			hash.put(KEY_REASON, result.getErrorDesc()); 
		}
		else{
			hash.put(KEY_PASS, false);
			hash.put(KEY_CODE, ERR_CODE_REPORT);
			hash.put(KEY_REPORTID, result.getResultStr()); 
			hash.put(KEY_REASON, result.getErrorDesc()); 
		}
		return hash;
	}

	//整个上报过程: 提交上报并上传附件
	public Intent reportALL(PublicReportBO reportBO, Context context) {
		Intent intent = new Intent(BROADCAST_REPORT_RESULT);
		// Stage 2 is set only after a successful submit, so a report already at stage 2 skips
		// resubmission and goes straight to the attachment upload.
		if (reportBO.getStage()!=2){
			//提交上报
			Hashtable<String,Object> result = report(context,reportBO);
			
			// KEY_PASS is unboxed here. On success the reportID string is parsed with -1 as the
			// default and stored in both the intent and the BO, and state 1 with stage 2 marks it
			// submitted.
			if((Boolean)result.get(KEY_PASS)){
				intent.putExtra(REPORT_REASON, "成功："+(String)result.get(KEY_REASON));
				
				int reportId=TypeConvert.parseInt((String)result.get(KEY_REPORTID),-1);
				intent.putExtra("reportID", reportId);
				reportBO.setReportID(reportId);
				
				reportBO.setStateID(1);
				reportBO.setStage(2);
			}else if(DataAccessFacade.ERROR_NETWORK==(Integer)result.get(KEY_CODE)){
				intent.putExtra(REPORT_REASON, "失败："+(String)result.get(KEY_REASON));
				reportBO.setStateID(0);
			}else{
				intent.putExtra(REPORT_REASON, "其它："+(String)result.get(KEY_REASON));
				reportBO.setStateID(0);
			}
			// The record is saved whatever the outcome, so the new state and stage persist.
			reportBO.saveRecord();
			// A failed submit broadcasts result false with the uniqueID and returns before any
			// attachment is uploaded.
			if (!((Boolean)result.get(KEY_PASS))){
				intent.putExtra("result", false);
				intent.putExtra(KEY_UNIQUEID, reportBO.getUniqueID());
				context.sendBroadcast(intent);
				return intent;
			}
		}
		
		//上报附件
		CommonResult uploadResult;
		MultimediaDAO multimediaDAO=new MultimediaDAO();
		List<CommonResult> uploadResults =multimediaDAO.uploadMedia(reportBO,context);
		// Counts uploads whose error code is not 0. A null list counts as zero failures and so
		// ends as success.
		int errCount=0;
		if(uploadResults!=null){
			for(int i=0;i<uploadResults.size();i++){
				uploadResult=uploadResults.get(i);
				if(uploadResult.getErrorCode() != 0){
					errCount++;
				}
			}
		}
		// Any failed upload makes the whole result false. Only full success removes the local
		// record, and only outside local data mode.
		if(errCount>0){
			intent.putExtra(KEY_UNIQUEID, reportBO.getUniqueID());
			intent.putExtra("result", false);
		}else{
			intent.putExtra(KEY_UNIQUEID, reportBO.getUniqueID());
			intent.putExtra("result", true);
			
			//删除本地数据
			if(!SysConfig.isDBdata()){
				new ReportRecord().deleteRecord(reportBO.getUniqueID());
			}
		}
		// 上报结果广播（上报页面、我的案件）
		context.sendBroadcast(intent);
		return intent;
	}
	
	//删除上报
	public Hashtable<String,Object> delReport(PublicReportBO reportBO) {
		int reportID=reportBO.getReportID();
		if(SysConfig.isDBdata()){
			resultMap.put(KEY_PASS, true);
			resultMap.put(KEY_CODE, 0);
		}
		
		else{
			
			StringBuffer xml = new StringBuffer();
			xml.append("<?xml version='1.0' encoding='gb2312'?>")
			.append("<request>")
			.append("<function name='delReport'/>")
			.append("<params>")
			.append("<reportID>").append(reportID).append("</reportID>")
			.append("</params>")
			.append("</request>");
			Logger.debug("[ReportDAO_DELREPORT]", xml.toString());
			CommonResult result= DataAccessFacade.getInstance().requestServer(xml.toString());
			if(result != null){
				this.resultMap = toResultMap(result);
			}
		}
		
		// The local record is removed only when the deletion passed, keyed by uniqueID rather than
		// reportID.
		if((Boolean)this.resultMap.get(KEY_PASS)){
			new ReportRecord().deleteRecord(reportBO.getUniqueID());
		}
		return resultMap;
	}

	//修改上报人满意度及评论
	 public static CommonResult updateSatisfy(int reportID,String satisfyID,String commentDesc)
		{
			// Local data mode returns a fixed success with code 0. Otherwise the phone number
			// comes from the current personal info and only commentDesc is escaped.
			CommonResult result=null;
			if(SysConfig.isDBdata()){
				result = new CommonResult(0, "评论成功！", null);
			}
			
			else{
				StringBuffer xml = new StringBuffer();
				xml.append("<?xml version='1.0' encoding='gb2312'?>")
				.append("<request>")
				.append("<function name='updateSatisfy'/>")
				.append("<params>")
				.append("<cellPhone>").append(InfoPersonalDAO.queryCurinfoPersonal().getTelPhone()).append("</cellPhone>")
				.append("<reportID>").append(reportID).append("</reportID>")
				.append("<satisfyID>").append(satisfyID).append("</satisfyID>")
				.append("<commentDesc>").append(escapeXml(commentDesc)).append("</commentDesc>")
				.append("</params>")
				.append("</request>");
				Logger.debug("[ReportDAO]", xml.toString());
				result= DataAccessFacade.getInstance().requestServer(xml.toString());
			}
			return result;
		 }
	 
	/**
	 * Sent even in local data mode. recID is escaped, extendIn goes out empty, and the raw
	 * CommonResult is returned.
	 */
	public static CommonResult checkReportRacRepeat(String reportLogID)
	{
		CommonResult result=null;
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version='1.0' encoding='gb2312'?>")
		.append("<request>")
		.append("<function name='checkPublicReportRepeat'/>")
		.append("<params>")
		.append("<recID>").append(escapeXml(reportLogID)).append("</recID>")
		.append("<extendIn></extendIn>")
		.append("</params>")
		.append("</request>");
		Logger.debug("[ReportDAO]", xml.toString());
		
		result= DataAccessFacade.getInstance().requestServer(xml.toString());
		
		return result;
	 }
}
