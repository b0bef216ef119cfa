/*
 * Fetches task lists, keyword searches, event details and media lists from the server. Each method
 * builds a gb2312-declared XML request, sends it through DataAccessFacade.requestServer and parses
 * the CommonResult. The type given at construction picks which list function getTask calls, and
 * each successful list call stores the server's record count in the public total field for the
 * caller to read. getGeneralSearchTask also reads the public query field, which the caller sets
 * before the call to add extra conditions. Event details come back as a map of status keys and
 * name/value rows, and media lists are parsed by a SAX handler that is given this DAO.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.text.TextUtils;

import cn.com.pelrara.publicinspect.TaskMultimediaXmlHandler;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.media.TaskMultimediaBO;
import cn.com.pelrara.publicinspect.dealhelper.supervise.ManagerBOHandler;
import cn.com.pelrara.publicinspect.dealhelper.supervise.Query;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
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
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class TaskDAO {
	/**
	 * List kind chosen by the constructor: 2, 4, 25, 26, 103 and 105 each build a different
	 * request in getTask, and any other value sends nothing.
	 */
	private int type = 2;
	/**
	 * Record count from the last successful list call; a failed call leaves it unchanged.
	 */
	public int total;
	/** 综合查询的快速查询条件（quickSearchRec 的 extends），没有时为 null */
	public Query query;

	/**
	 * Keeps the default type 2.
	 */
	public TaskDAO() {
	}

	public TaskDAO(int type) {
		this.type = type;
	}

	/**
	 * Same as the full overload, with no task number filter.
	 */
	public List<TaskBO> getTask(int listType, int startNum, int taskListID, int maxNum, String sort) {
		return getTask(listType, startNum, taskListID, maxNum, sort,"");
	}

	public List<TaskBO> getTask(int listType, int startNum, int taskListID, int maxNum, String sort, String taskNum) {
		CommonResult resultObj = null;
		List<TaskBO> tasks = null;
		// Null, empty or blank task numbers all become an empty string, so the taskNum element is
		// sent empty rather than as the text "null".
		if (TextUtils.isEmpty(taskNum) || "".equalsIgnoreCase(taskNum.trim())) {
			taskNum = "";
		}
		// Type 2 calls getMETask with the card id, and with -1 for the numeric filters it does not
		// use.
		if (type == 2) {
			String condition = "<?xml version='1.0' encoding='gb2312'?><request><function name='getMETask'/><params><cardID>"
					+ UserConfig.getCardID()
					+ "</cardID><pageRecCount>"
					+ maxNum
					+ "</pageRecCount><pageNo>"
					+ startNum
					+ "</pageNo><taskNum>"
					+ taskNum
					+ "</taskNum><eventTypeName></eventTypeName><mainTypeName></mainTypeName><subTypeName></subTypeName><startDate></startDate><endDate></endDate><assign>-1</assign><actTimeStateID>-1</actTimeStateID><actArdStateID>-1</actArdStateID><actSupStateID>-1</actSupStateID><sort>"
					+ sort
					+ "</sort><coordX>-1</coordX>"
					+ "<coordY>-1</coordY>"
					+ "<radarLimit>-1</radarLimit>"
					+ "<desc></desc>"
					+ "<eventSrc></eventSrc>"
					+ "<districtID>-1</districtID>"
					+ "<streetID>-1</streetID>"
					+ "<dealHuman></dealHuman>"
					+ "</params></request>";
			resultObj = DataAccessFacade.getInstance().requestServer(condition);
		}
		else if (type == 4) {
			String requestXML = "<?xml version='1.0' encoding='gb2312'?><request><function name='getTransferedTask'/><params><cardID>"
					+ UserConfig.getCardID()
					+ "</cardID><taskListID>"
					+ taskListID
					+ "</taskListID><pageRecCount>"
					+ maxNum
					+ "</pageRecCount><pageNo>"
					+ startNum
					+ "</pageNo><taskNum>"
					+ taskNum
					+ "</taskNum><eventTypeName></eventTypeName><mainTypeName></mainTypeName><subTypeName></subTypeName><startDate></startDate><endDate></endDate><sort>"
					+ sort 
					+ "</sort></params></request>";
			// Type 4 calls getTransferedTask, the only request here that carries taskListID.
			resultObj = DataAccessFacade.getInstance().requestServer(requestXML);
		}
		else if (type == 25) {
			//领导工单列表
			String condition = "<?xml version='1.0' encoding='gb2312'?><request><function name='getLeaderTask'/><params><cardID>" 
					+ UserConfig.getHumanID()
					+ "</cardID><pageRecCount>" 
					+ maxNum + "</pageRecCount><pageNo>"
					+ startNum
					+ "</pageNo><taskNum>"
					+ taskNum
					+ "</taskNum><eventTypeName></eventTypeName><mainTypeName></mainTypeName>"
					+ "<subTypeName></subTypeName><startDate></startDate><endDate></endDate><assign>-1</assign>"
					+ "<actTimeStateID>-1</actTimeStateID><actArdStateID>-1</actArdStateID><actSupStateID>-1</actSupStateID><sort>"
					+ sort + "</sort><coordX></coordX>" + "<coordY></coordY>"
					+ "<radarLimit></radarLimit>" + "<desc></desc>"
					+ "<eventSrcID>-1</eventSrcID>" + "<districtID>-1</districtID>"
					+ "<streetID>-1</streetID>"
					+ "<isReceived>-1</isReceived>" 
					+ "</params></request>";
			// Types 25 and 105 both call getLeaderTask with the human id in the cardID element;
			// they differ only in assign, -1 here and 105 below.
			resultObj = DataAccessFacade.getInstance().requestServer(condition);
		}else if(type == 26){
			//紧急工单
			String condition = "<?xml version='1.0' encoding='gb2312'?><request><function name='getUrgentRec'/><params><userID>" 
					+ UserConfig.getHumanID()
					+ "</userID><pageRecCount>" 
					+ maxNum + "</pageRecCount><pageNo>"
					+ startNum
					+ "</pageNo><taskNum>"
					+ taskNum
					+ "</taskNum><eventTypeName></eventTypeName><mainTypeName></mainTypeName>"
					+ "<subTypeName></subTypeName><startDate></startDate><endDate></endDate>"
					+ "</params></request>";
			// Types 26 and 103 send the human id as userID and no sort, and their replies are
			// parsed by ManagerBOHandler below.
			resultObj = DataAccessFacade.getInstance().requestServer(condition);
		}else if(type == 103){
			//督办工单列表
			String condition = "<?xml version='1.0' encoding='gb2312'?><request><function name='getSuperviseRec'/><params><userID>" 
				+ UserConfig.getHumanID() 
				+ "</userID><pageRecCount>" 
				+ maxNum + "</pageRecCount><pageNo>" 
				+ startNum 
				+ "</pageNo><taskNum>" 
				+ taskNum 
				+ "</taskNum><eventTypeName></eventTypeName><mainTypeName></mainTypeName>"
				+ "<subTypeName></subTypeName><startDate></startDate><endDate></endDate>"
				+ "</params></request>";
			resultObj = DataAccessFacade.getInstance().requestServer(condition);
		}else if(type == 105){
			//领导工单列表
			String condition = "<?xml version='1.0' encoding='gb2312'?><request><function name='getLeaderTask'/><params><cardID>" 
					+ UserConfig.getHumanID()
					+ "</cardID><pageRecCount>" 
					+ maxNum + "</pageRecCount><pageNo>"
					+ startNum
					+ "</pageNo><taskNum>"
					+ taskNum
					+ "</taskNum><eventTypeName></eventTypeName><mainTypeName></mainTypeName>"
					+ "<subTypeName></subTypeName><startDate></startDate><endDate></endDate><assign>105</assign>"
					+ "<actTimeStateID>-1</actTimeStateID><actArdStateID>-1</actArdStateID><actSupStateID>-1</actSupStateID><sort>"
					+ sort + "</sort><coordX></coordX>" + "<coordY></coordY>"
					+ "<radarLimit></radarLimit>" + "<desc></desc>"
					+ "<eventSrcID>-1</eventSrcID>" + "<districtID>-1</districtID>"
					+ "<streetID>-1</streetID>"
					+ "<isReceived>-1</isReceived>" 
					+ "</params></request>";
			resultObj = DataAccessFacade.getInstance().requestServer(condition);
		}

		// A null result or a non-zero error code leaves tasks null, as does a type with no
		// matching branch. On success errorDesc holds the total as plain text, parsed with 0 as
		// the fallback.
		if (resultObj != null && resultObj.getErrorCode() == 0) {
			total = TypeConvert.parseInt(resultObj.getErrorDesc(), 0);
			if(type == 26 || type == 103){
				ManagerBOHandler handler = new ManagerBOHandler();
				tasks = handler.getBoList(resultObj.getResultStr());
			}else{
				// listType is passed only to the parser; it does not choose the request.
				DealTaskDataSAXHandler recTaskDataParser = new DealTaskDataSAXHandler(listType);
				tasks = recTaskDataParser.getBoList(resultObj.getResultStr());
			}
		}

		return tasks;
	}

	/**
	 * condition (the keyword) and the query's conditions are sent escaped. Returns null on no
	 * response or a non-zero error code.
	 */
	public List<TaskBO> getGeneralSearchTask(int startNum, int maxNum, String condition) {
		List<TaskBO> tasks = null;
		// With no query the extends element is empty; otherwise the task number, main and sub type
		// names and date range are escaped and placed inside it.
		String requestXML = "<?xml version='1.0' encoding='gb2312'?><request><function name='quickSearchRec'/><params><cardID>"
				+ UserConfig.getCardID()
				+ "</cardID><condition>"
				+ ReportDAO.escapeXml(condition)
				+ "</condition><startNum>"
				+ startNum
				+ "</startNum><extends>"
				+ (query == null ? "" : "<taskNum>" + ReportDAO.escapeXml(query.getTaskNum()) + "</taskNum><mainTypeName>"
						+ ReportDAO.escapeXml(query.getMainTypeName()) + "</mainTypeName><subTypeName>"
						+ ReportDAO.escapeXml(query.getSubTypeName()) + "</subTypeName><startDate>"
						+ ReportDAO.escapeXml(query.getStartTime()) + "</startDate><endDate>"
						+ ReportDAO.escapeXml(query.getEndTime()) + "</endDate>")
				+ "</extends><maxNum>"
				+ maxNum
				+ "</maxNum><extend></extend><isMySlef></isMySlef></params></request>";
		CommonResult resultObj = DataAccessFacade.getInstance().requestServer(requestXML);
		if (resultObj != null && resultObj.getErrorCode() == 0) {
			String msg=resultObj.getErrorDesc();
			// errorDesc is expected as two comma-separated parts with the count first, so "37,2"
			// sets total to 37; any other shape leaves total as it was.
			String[] arr=msg.split(",");
			if(arr.length==2){
				total = TypeConvert.parseInt(arr[0], 0);
			}
			// Unlike getTask, this uses the parser's no-argument constructor.
			DealTaskDataSAXHandler parseHandler = new DealTaskDataSAXHandler();
			tasks = parseHandler.getBoList(resultObj.getResultStr());
		}
		return tasks;
	}
	
	
	
	
	// for the event detail query------------------------------------------------------------------------------------
	// return key name
		public static final String KEY_CODE = "nCode";
		/**
		 * Keys of the map built by parseEventDetail. The name and value keys, upper-cased, are
		 * also the child tag names read from each row.
		 */
		public static final String KEY_PASS = "bPass";
		public static final String KEY_REASON = "strReason";
		public static final String KEY_DATA_LIST = "dataList";
		public static final String KEY_NAME = "name";
		public static final String KEY_VALUE = "value";
		
		public Map<String, Object> queryEventDetail(int recID) {
			// Only the card id and the record id are sent.
			String request =
				"<?xml version='1.0' encoding='gb2312'?>"
				+ "<request><function name='getEventDetail'/><params>"
				+ "<cardID>" + UserConfig.getCardID() + "</cardID>"
				+ "<recID>" + recID + "</recID>"
				+ "</params></request>";
	        // The result goes straight to parseEventDetail, which branches on its error code.
	        CommonResult result = DataAccessFacade.getInstance().requestServer(request);
		    return parseEventDetail(result);
		}
		
		/**
		 * 
		 * @param result
		 * @return "dataList":key-value list, "bPass": true, "nCode" : integer, "strReason": failure reason
		 */
		private static Map<String, Object> parseEventDetail(CommonResult result) {
			Map<String, Object> resultMap = new HashMap<String, Object>();
			// On success nCode is stored first, so it is present even if parsing fails later.
			if (result.getErrorCode() == 0) {
				try {
					resultMap.put(KEY_CODE, result.getErrorCode());
		            String resultStr = result.getResultStr();
		            // A null or blank body gives bPass false with an empty-result reason and no
		            // dataList.
		            if (resultStr == null || "".equals(resultStr.trim())) {
		                resultMap.put(KEY_PASS, false);
		                resultMap.put(KEY_REASON, "获取案件信息详情：结果为空。");
		                return resultMap;
		            }
			        DocumentBuilderFactory factory = DocumentBuilderFactory
					                .newInstance();
			        DocumentBuilder builder = factory.newDocumentBuilder();
			        InputSource input = new InputSource(new StringReader(
					                result.getResultStr()));
			        Document doc = builder.parse(input);
			        // Each row element becomes one map: a row with NAME "status" and VALUE "open"
			        // yields {name=status, value=open}, added in document order.
			        NodeList nodeList = doc.getElementsByTagName("row");
		            if (nodeList != null && nodeList.getLength() > 0) {
		            	List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();
		            	// The list goes into the map before the loop fills it, so the entries
		            	// added by the loop show up there.
		            	resultMap.put(KEY_DATA_LIST, dataList);
		            	for (int i = 0, len = nodeList.getLength(); i < len; i++) {
		            		Element itemElement = (Element) nodeList.item(i);
		                	Map<String, String> item = new HashMap<String, String>();
		                    item.put(KEY_NAME, XmlHelper.getNodeValue(itemElement, KEY_NAME.toUpperCase()));
		                    item.put(KEY_VALUE, XmlHelper.getNodeValue(itemElement, KEY_VALUE.toUpperCase()));	
		                    dataList.add(item);
		            	}
		                resultMap.put(KEY_PASS, true);
		                resultMap.put(KEY_REASON, "获取案件信息详情成功。");
		            }
		            else {
		                // A body with no row elements counts as a format error.
		                resultMap.put(KEY_PASS, false);
		                resultMap.put(KEY_REASON, "获取案件信息详情：数据格式错误。");
		            }

				} catch (Exception ex) {
					// Any parse exception is logged with the raw body, and the map is returned
					// holding only what was put before the failure.
					Logger.error("[TaskDAO]", "[parseXML]resultStr = " + result.getResultStr(), ex);
				}
				
			}
			else {
				// On a server error the code is copied and errorDesc is passed through as the
				// reason.
				resultMap.put(KEY_PASS, false);
				resultMap.put(KEY_CODE, result.getErrorCode());
				resultMap.put(KEY_REASON, result.getErrorDesc());
			}

			return resultMap;
		}
	
		/**
		 * 查询多媒体信息
		 */
		public ArrayList<TaskMultimediaBO> getMultimediaList(int recID, int actID) {
			ArrayList<TaskMultimediaBO> mediaBOList = null;
			String condition = "<?xml version='1.0' encoding='gb2312'?>"
					+ "<request><function name='getMediaInfo'/>"
					+ "<params>" + "<userID>" + UserConfig.getCardID()
					+ "</userID>" + "<recID>" + recID + "</recID>" + "<actID>"
					+ actID + "</actID>" + "</params></request>";
			CommonResult cp = DataAccessFacade.getInstance().requestServer(condition);
			// Returns null when there is no response, an empty list for a non-zero error code, and
			// the parsed list otherwise.
			if (cp != null) {
				mediaBOList = new ArrayList<TaskMultimediaBO>();
				if (cp.getErrorCode() == 0) {
					mediaBOList = parseMultimediaXml(cp.getResultStr());
				}
			}
			return mediaBOList;
		}

		private ArrayList<TaskMultimediaBO> parseMultimediaXml(String xml) {
			ArrayList<TaskMultimediaBO> list = new ArrayList<TaskMultimediaBO>();
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				// The handler is given this DAO and collects results in its mediaList field, which
				// is read once parsing ends.
				TaskMultimediaXmlHandler handler = new TaskMultimediaXmlHandler(this);
				parser.parse(new InputSource(new StringReader(xml)), handler);
				list = handler.mediaList;
			} catch (Exception ex) {
				// On failure the error is logged and the empty list made above is returned.
				Logger.error("[TaskDAO]", "[parseXML]xml=" + xml + " exception=" + ex.getMessage());
			}
			return list;
		}
}
