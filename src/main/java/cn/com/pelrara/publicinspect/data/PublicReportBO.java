/*
 * Describes one citizen report, both as drafted on the device and as read back from the server. It
 * is Serializable so it can be passed or stored whole. Photos, sounds and videos sit in three
 * lists that may hold an add placeholder, and every count, size and missing-file check goes
 * through helpers that skip that placeholder.
 */
package cn.com.pelrara.publicinspect.data;

import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 市民上报。坐标为百度坐标 ×1e6；多媒体列表中 type 为 100 的项是“添加”占位，不算多媒体。
 */
public class PublicReportBO implements Serializable {
	/**
	 * Kept fixed so that adding fields stays compatible with already serialized copies. New fields
	 * then read back as Java defaults (0 or null), not as the initializers below.
	 */
	private static final long serialVersionUID = 1L;
	/** “添加”占位项的类型。 */
	private static final int TYPE_ADD = 100;

	/**
	 * Text fields start as "", so their getters return null only after a setter has been given
	 * null. eventTypeID is the exception and stays null until a type is chosen.
	 */
	private String uniqueID = "";
	/**
	 * -1 means the report has no server id yet; PublicReportMapConverter uses the same fallback.
	 */
	private int reportID = -1;
	private int typeID;
	private String content = "";
	private String personName = "";
	private String cellPhone = "";
	private String certificateNO = "";
	private double latitude;
	private double longitude;
	private String anjianAddr = "";
	private String district = "";
	private String street = "";
	private String community = "";
	private String extendIn = "";
	private String eventTypeID;
	private String mainTypeID = "";
	private String subTypeID = "";
	private int isFeedback;
	/** 2：上报已受理，只剩多媒体待传；10：待删除。 */
	private int stage;
	/** 0：未成功；1：已成功。 */
	private int stateID;
	private int needDelete;
	/**
	 * For reports read from the server, index holds the TOTAL count of matches, not a position in
	 * the list.
	 */
	private int index;
	/** 服务器上的案件：上报时间、阶段（1 已受理，2 处置中，3 已办结）及其名称、满意度（1 很满意，2 满意，3 不满意）与评价。 */
	private String reportTime = "";
	/**
	 * caseStage is the server's processing stage, separate from stage, which tracks local upload
	 * progress.
	 */
	private int caseStage;
	private String stateName = "";
	private String satisfyID = "";
	private String commentDesc = "";
	/**
	 * Each list may contain an entry of type TYPE_ADD, which the counting helpers skip. The
	 * getters return these lists themselves, so changes made by callers are seen by every count.
	 */
	private ArrayList<MultimediaBO> photoList = new ArrayList<MultimediaBO>();
	private ArrayList<MultimediaBO> soundList = new ArrayList<MultimediaBO>();
	private ArrayList<MultimediaBO> videoList = new ArrayList<MultimediaBO>();

	/** 保存到本地上报记录（ReportRecord）。 */
	public void saveRecord() {
		new ReportRecord().saveRecord(this);
	}

	/** 多媒体文件数。 */
	public int getMediaNum() {
		// Sums the three lists with placeholders excluded. For example, 3 photos plus the add
		// entry, 1 sound and no videos gives 4.
		return getPhotoAddListCount() + getSoundAddListCount() + getVideoAddListCount();
	}

	/** 文件已不存在的多媒体数。 */
	public int getMissMediaCount() {
		// Checks the file system on every call, and walks only real media via allMedia.
		int n = 0;
		for (MultimediaBO m : allMedia())
			if (!new File(m.getFile()).exists())
				n++;
		return n;
	}

	/** 多媒体文件总大小，如 "350KB"、"1.2MB"。 */
	public String getMediaSize() {
		// File.length returns 0 for a missing file, so missing media add nothing to the total.
		long bytes = 0;
		for (MultimediaBO m : allMedia())
			bytes += new File(m.getFile()).length();
		// Below 1048576 bytes the count is rounded up to whole KB: 0 gives "0KB", 1 gives "1KB",
		// 358400 gives "350KB" and 1048575 gives "1024KB". From 1048576 on it shows MB with one
		// decimal, so 1258291 gives "1.2MB". String.format uses the default locale, so the decimal
		// mark may be a comma.
		return bytes < 1024 * 1024 ? (bytes + 1023) / 1024 + "KB"
				: String.format("%.1fMB", bytes / (1024.0 * 1024));
	}

	/** 待上传（追加）的照片数。 */
	public int getPhotoAddListCount() {
		return count(photoList);
	}

	public int getSoundAddListCount() {
		return count(soundList);
	}

	public int getVideoAddListCount() {
		return count(videoList);
	}

	/**
	 * Counts entries whose type is not TYPE_ADD. An empty list, or one holding only the
	 * placeholder, gives 0.
	 */
	private static int count(ArrayList<MultimediaBO> list) {
		int n = 0;
		for (MultimediaBO m : list)
			if (m.getType() != TYPE_ADD)
				n++;
		return n;
	}

	private ArrayList<MultimediaBO> allMedia() {
		// Collects the real media into a new list in photo, sound, video order, so callers can
		// iterate without touching the stored lists.
		ArrayList<MultimediaBO> all = new ArrayList<MultimediaBO>();
		for (ArrayList<MultimediaBO> list : new ArrayList[] { photoList, soundList, videoList })
			for (MultimediaBO m : list)
				if (m.getType() != TYPE_ADD)
					all.add(m);
		return all;
	}

	public ArrayList<MultimediaBO> getPhotoList() {
		return photoList;
	}

	public ArrayList<MultimediaBO> getSoundList() {
		return soundList;
	}

	public ArrayList<MultimediaBO> getVideoList() {
		return videoList;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public int getReportID() {
		return reportID;
	}

	public void setReportID(int reportID) {
		this.reportID = reportID;
	}

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public void setCertificateNO(String certificateNO) {
		this.certificateNO = certificateNO;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAnjianAddr() {
		return anjianAddr;
	}

	public void setAnjianAddr(String anjianAddr) {
		this.anjianAddr = anjianAddr;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCommunity() {
		return community;
	}

	public String getExtendIn() {
		return extendIn;
	}

	public void setExtendIn(String extendIn) {
		this.extendIn = extendIn;
	}

	/** 未选择事件类型时为 null。 */
	public String getEventTypeID() {
		return eventTypeID;
	}

	public void setEventTypeID(String eventTypeID) {
		this.eventTypeID = eventTypeID;
	}

	public String getMainTypeID() {
		return mainTypeID;
	}

	public void setMainTypeID(String mainTypeID) {
		this.mainTypeID = mainTypeID;
	}

	public String getSubTypeID() {
		return subTypeID;
	}

	public void setSubTypeID(String subTypeID) {
		this.subTypeID = subTypeID;
	}

	public int getIsFeedback() {
		return isFeedback;
	}

	public void setIsFeedback(int isFeedback) {
		this.isFeedback = isFeedback;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public int getStateID() {
		return stateID;
	}

	public void setStateID(int stateID) {
		// PublicReportMapConverter always sets this to 1 for server reports.
		this.stateID = stateID;
	}

	public int getNeedDelete() {
		return needDelete;
	}

	public void setNeedDelete(int needDelete) {
		this.needDelete = needDelete;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public int getCaseStage() {
		return caseStage;
	}

	public void setCaseStage(int caseStage) {
		this.caseStage = caseStage;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getSatisfyID() {
		return satisfyID;
	}

	public void setSatisfyID(String satisfyID) {
		this.satisfyID = satisfyID;
	}

	public String getCommentDesc() {
		return commentDesc;
	}

	public void setCommentDesc(String commentDesc) {
		this.commentDesc = commentDesc;
	}
}
