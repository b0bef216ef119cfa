/*
 * Builds the request XML for two server functions, sends each through DataAccessFacade and turns
 * the reply into plain maps. apply submits the application and reports the outcome as a bPass flag
 * plus a user-facing strReason message. getSuspendedPartInfo asks for the parties that can receive
 * an application for a task's current step, and parsePartInfo reads each "row" element of the
 * reply into a PartID/PartName/PartTypeID map. Both requests carry the card id from UserConfig and
 * the menu's id as itemTypeID.
 */
package cn.com.pelrara.publicinspect.dealhelper.accredit;

import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.menu.MenuBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 申请授权页面数据层
 * 
 */
public class AccreditApplyDAO {
	
	public static final String TAG = "[AccreditApplyDAO]";
	/**
	 * 申请授权
	 * 
	 * @param:recID 案件记录ID
	 * @param:actID 环节ID
	 * @param:strApplyMemo 申请详情
	 * @param:iTimeNum 申请小时数
	 * @param:iPartID 申请对象ID
	 * @param:strPartName 申请对象名称
	 * @param:strActDefID 下一环节ID
	 * @param:strPartID 指派对象ID
	 */
	public Map<String, Object> apply(int recID, int actID, String strApplyMemo, int iTimeNum, int iPartID, String strPartName, String strActDefID, String strPartID,MenuBO menuBO,boolean isZftcgcz) {
		// Values are concatenated straight into the XML; only applyMemo and replyPartName go
		// through escapeXml, the rest are appended as given.
		StringBuilder requestXml = new StringBuilder();
		requestXml.append("<?xml version='1.0' encoding='gb2312'?>");
		requestXml.append("<request>");
		requestXml.append("<function name='accreditApply'/>");
		requestXml.append("<params>");
		requestXml.append("<cardID>").append(UserConfig.getCardID()).append("</cardID>");
		requestXml.append("<recID>").append(recID).append("</recID>");
		requestXml.append("<actID>").append(actID).append("</actID>");
		// The menu's name and its id both go out, as itemType and itemTypeID.
		requestXml.append("<itemType>").append(menuBO.getMenuName()).append("</itemType>");
		requestXml.append("<itemTypeID>").append(menuBO.getId()).append("</itemTypeID>");
		requestXml.append("<applyMemo>").append(escapeXml(strApplyMemo)).append("</applyMemo>");
		requestXml.append("<timeNum>").append(iTimeNum).append("</timeNum>");
		requestXml.append("<replyPartID>").append(iPartID).append("</replyPartID>");
		requestXml.append("<replyPartName>").append(escapeXml(strPartName)).append("</replyPartName>");
		requestXml.append("<nextActDefID>").append(strActDefID).append("</nextActDefID>");
		requestXml.append("<nextPartID>").append(strPartID).append("</nextPartID>");
		requestXml.append("</params>");
		requestXml.append("</request>");
		CommonResult commonResult = DataAccessFacade.getInstance().requestServer(requestXml.toString());
		// Always holds exactly two entries: a Boolean under "bPass" and a String under
		// "strReason".
		Map<String, Object> returnObj = new HashMap<String, Object>();
		// A null result from requestServer is reported as a network problem rather than a server
		// refusal.
		if (commonResult == null) {
			returnObj.put("bPass", false);
			returnObj.put("strReason", "网络连接异常，请稍后再试。");
		}else if (commonResult.getErrorCode() == 0) {
			returnObj.put("bPass", true);
			returnObj.put("strReason", "申请授权成功，请等待审批结果。");
		}else{
			returnObj.put("bPass", false);
			returnObj.put("strReason", "申请授权失败：" + commonResult.getErrorDesc());
		}
		return returnObj;
	}

	/** 转义用户输入中的XML特殊字符 */
	private static String escapeXml(String text) {
		// Null passes through unchanged, and StringBuilder.append then writes the text "null" into
		// the element.
		if (text == null) {
			return null;
		}
		// The ampersand is replaced first so the entities made by the later replacements are not
		// escaped again: "a<b & c" becomes "a&lt;b &amp; c".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}

	/**
	 * 申请授权页面，获取当前环节的申请授权对象
	 * 
	 * @param:task
	 *            当前待办件对象
	 */
	public List<Map<String, Object>> getSuspendedPartInfo(TaskBO task, MenuBO menuBO,boolean isZftcgcz) {
		StringBuilder requestXml = new StringBuilder();
		requestXml.append("<?xml version='1.0' encoding='gb2312'?>");
		requestXml.append("<request>");
		requestXml.append("<function name='getSuspendedPartInfo'/>");
		requestXml.append("<params>");
		requestXml.append("<cardID>").append(UserConfig.getCardID()).append("</cardID>");
		requestXml.append("<itemTypeID>").append(menuBO.getId()).append("</itemTypeID>");
		requestXml.append("<actID>").append(task.getActID()).append("</actID>");
		// 同样的参数再以另一套字段名传一次
		requestXml.append("<sCardID>").append(UserConfig.getCardID()).append("</sCardID>");
		requestXml.append("<iItemTypeID>").append(menuBO.getId()).append("</iItemTypeID>");
		requestXml.append("<iActID>").append(task.getActID()).append("</iActID>");
		requestXml.append("</params>");
		requestXml.append("</request>");
		CommonResult commonResult = DataAccessFacade.getInstance().requestServer(requestXml.toString());
		// Callers must tell two outcomes apart: null means no server result at all, while an empty
		// list means a failed, empty or unparsable reply.
		List<Map<String, Object>> returnObj = null;
		if (commonResult != null) {
			returnObj = parsePartInfo(commonResult);			
		}
		return returnObj;
	}

	/**
	 * 解析获取到的申请对象信息，分别有ID，name，type字段。
	 * 
	 * @param:commonResult
	 *            服务请求返回对象
	 * @return:List<Map<String,Object>>
	 */
	private static List<Map<String, Object>> parsePartInfo(CommonResult commonResult) {
		List<Map<String, Object>> returnObj = new ArrayList<Map<String, Object>>();
		// Any failed condition here, including a nonzero error code, skips parsing and yields an
		// empty list.
		if (commonResult != null && commonResult.getErrorCode() == 0 && commonResult.getResultStr() != null && !commonResult.getResultStr().trim().equals("")) {
			try {
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
				Document document = builder.parse(new InputSource(new StringReader(commonResult.getResultStr())));
				// Matches "row" elements at any depth, in document order, so the list keeps the
				// server's order.
				NodeList nodeList = document.getElementsByTagName("row");
				Element element = null;
				Map<String, Object> itemObj;
				for (int i = 0; i < nodeList.getLength(); i++) {
					element = (Element) nodeList.item(i);
					itemObj = new HashMap<String, Object>();
					// Tags are looked up in upper case (PARTID and so on), while the map keys keep
					// mixed case; -1 is passed to getNodeInt as the value for the two numeric
					// fields.
					itemObj.put("PartID", XmlHelper.getNodeInt(element, "PartID".toUpperCase(), -1));
					itemObj.put("PartName", XmlHelper.getNodeValue(element, "PartName".toUpperCase()));
					itemObj.put("PartTypeID", XmlHelper.getNodeInt(element, "PartTypeID".toUpperCase(), -1));					
					returnObj.add(itemObj);
				}				
			} catch (Exception e) {
				Logger.error(TAG,"[parsePartInfo]解析申请对象信息时异常",e);
			}
		}
		// Runs on every path, so a count of 0 is logged after a failure or an empty reply too.
		Logger.error(TAG,"[parsePartInfo]解析申请对象信息.size" + returnObj.size());
		return returnObj;
	}
}
