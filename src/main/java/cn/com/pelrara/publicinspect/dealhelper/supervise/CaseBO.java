/*
 * Concrete case record built from supervise query results, adding task number, location, handler,
 * report time, type and source fields and district, street and community names to BaseBO. It
 * overrides the base placeholders so that identification is the event id and the update time is
 * the report time. Image paths come from the task number plus the image marker at a given index in
 * BaseBO's marker list. That marker list must be filled, for example through getValues, before a
 * path is requested, or the path methods give "".
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 案件
 * 
 */
public class CaseBO extends BaseBO {
	protected String curDepName;
	protected String taskNO; // 工单号
	protected String partSubTypeName; // 部件细类名称
	protected String position; // 案件位置
	protected String supervisorNo;// 办理人 员工号
	protected String supervisorName;// 办理人姓名
	protected String reportTime; // 提交时间
	protected String eventType; // 事由
	protected String mainType; // 大类
	protected String sourceName; // 来源(xml回传)
	protected String sourceID;
	protected String caseDescription;// 案件描述
	protected String caseDistrict;// 区县
	protected String caseStreet;// 街道
	protected String caseCommunity;// 社区
	protected String partID;// 部件id
	protected String recID;
	protected String eventID;

	/**
	 * Plain int with no status values defined in this class.
	 */
	int caseStatus; // 案件状态

	public CaseBO() {
	}

	public CaseBO(String taskNO, String partSubTypeName, String position,
			String supervisorNo, String supervisorName, String reportTime,
			String eventType, String mainType, String sourceName,
			String sourceID, String caseDescription, String caseDistrict,
			String caseStreet, String caseCommunity, String partID,
			String recID, int caseStatus, String eventID) {
		// Passes "" as the id and fresh empty marker lists, so getId returns "" until setId is
		// called, and the media maps keep BaseBO's empty defaults.
		super("", new ArrayList<String>(), new ArrayList<String>(),
				new ArrayList<String>(), new ArrayList<String>());
		this.taskNO = taskNO;
		this.partSubTypeName = partSubTypeName;
		this.position = position;
		this.supervisorNo = supervisorNo;
		this.supervisorName = supervisorName;
		this.reportTime = reportTime;
		this.eventType = eventType;
		this.mainType = mainType;
		this.sourceName = sourceName;
		this.sourceID = sourceID;
		this.caseDescription = caseDescription;
		this.caseDistrict = caseDistrict;
		this.caseStreet = caseStreet;
		this.caseCommunity = caseCommunity;
		this.partID = partID;
		this.recID = recID;
		this.eventID = eventID;
		this.caseStatus = caseStatus;
	}

	public String getCaseDescription() {
		return caseDescription;
	}

	public void setCaseDescription(String caseDescription) {
		this.caseDescription = caseDescription;
	}

	public String getCaseDistrict() {
		return caseDistrict;
	}

	public void setCaseDistrict(String caseDistrict) {
		this.caseDistrict = caseDistrict;
	}

	public String getCaseStreet() {
		return caseStreet;
	}

	public void setCaseStreet(String caseStreet) {
		this.caseStreet = caseStreet;
	}

	public String getCaseCommunity() {
		return caseCommunity;
	}

	public void setCaseCommunity(String caseCommunity) {
		this.caseCommunity = caseCommunity;
	}

	public String getPartID() {
		return partID;
	}

	public void setPartID(String partID) {
		this.partID = partID;
	}

	public String getTaskNO() {
		return taskNO;
	}

	public void setTaskNO(String taskNO) {
		this.taskNO = taskNO;
	}

	public String getPartSubTypeName() {
		return partSubTypeName;
	}

	public void setPartSubTypeName(String partSubTypeName) {
		this.partSubTypeName = partSubTypeName;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getMainType() {
		return mainType;
	}

	public void setMainType(String mainType) {
		this.mainType = mainType;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSupervisorNo() {
		return supervisorNo;
	}

	public void setSupervisorNo(String supervisorNo) {
		this.supervisorNo = supervisorNo;
	}

	public String getSupervisorName() {
		return supervisorName;
	}

	public void setSupervisorName(String supervisorName) {
		this.supervisorName = supervisorName;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public String getRecID() {
		return recID;
	}

	public String getCurDepName() {
		return curDepName;
	}

	public void setCurDepName(String curDepName) {
		this.curDepName = curDepName;
	}

	public void setRecID(String recID) {
		this.recID = recID;
	}

	public ArrayList<HashMap<String, String>> getCaseProcess() {
		return caseProcess;
	}

	public void setCaseProcess(
			ArrayList<HashMap<String, String>> caseProcess) {
		this.caseProcess = caseProcess;
	}

	/*
	 * 最后更新时间
	 */
	@Override
	public String getLastUpdateTime() {
		// Case records use the report time string as their update time.
		return getReportTime();
	}

	/*
	 * 获取图片路径
	 */
	@Override
	public String getMediaPath(int index, int sizeType) {
		// Stays "" if building the path throws.
		String path = "";
		try {
			// Example: task number T9, sizeType 2 and index 1 in markers [m0, m1] give DIR_MEDIA +
			// "cases/T9/2/m1.jpg". An index outside the marker list throws, the trace is printed
			// and "" is returned; a null task number becomes the text "null".
			path = Directory.DIR_MEDIA.toString() + "cases/" + this.getTaskNO()
					+ "/" + sizeType + "/" + getImgMarker().get(index) + ".jpg";
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return path;
	}

	/*
	 * 获取图片http查询命令
	 */
	@Override
	public String getHttpPath(int index, int sizeType) {
		String path = "";
		try {
			// Example: task number T9, sizeType 2 and index 0 in markers [m0] give
			// "reqType=downloadMedia&cardID=3501&mediaNum=T9_m0&mediaSizeType=2". The cardID value
			// is fixed in the string, and an index error ends the same way as in getMediaPath.
			path = "reqType=downloadMedia&cardID=3501&mediaNum="
					+ this.getTaskNO() + "_" + getImgMarker().get(index)
					+ "&mediaSizeType=" + sizeType;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return path;
	}

	@Override
	public String getIdentification() {

		return getEventID();
	}

	public int getCaseStatus() {
		return caseStatus;
	}

	public void setCaseStatus(int caseStatus) {
		this.caseStatus = caseStatus;
	}

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
}
