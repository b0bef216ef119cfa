/*
 * Holds one past opinion or supervise instruction on a case: its source unit, date, reply status
 * and reply text, detail serial number, instruction content, reply requirements and an attachment
 * count. All of these are plain data. The one exception is getAttachFileName, which derives a
 * local audio file name from the case id and the detail number. The constructors fill only the
 * display fields, so recID, actID and the rest start at 0, false or null until their setters run.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;

/**
 * 历史意见和音视频批示
 * 
 */
public class HistoryOpinionBO {
	/**
	 * Values meant for the type field; nothing here checks that type holds one of them.
	 */
	public static final int TYPE_TIP = 0;
	public static final int TYPE_SUPERVISE = 1;

	private int recID;// 案件id
	private int actID;// 环节id
	private int attachCount;// 音视频个数
	private boolean replied;// 是否已回复
	private int type;// 类型
	private int replyDays;// 回复时长（天）
	private String opinionUnit;// 意见参与方
	private String opinionDesc;// 参与方描述

	private String identifyRequest;// 受理要求
	private String suggestMethod; // 办理建议
	private String replyPerson; // 回复人员
	private String replyDate; // 回复日期

	/**
	 * The initializer makes the no-argument constructor start at 1 too, so only the seven-argument
	 * constructor or setSupflag can give 0.
	 */
	private int supflag = 1;// 是否为督查批示 1：督查批示 0：非督查批示
	private String replyStatusMsg;
	/**
	 * 部门名称
	 */
	private String partName;
	/**
	 * 批示时间
	 */
	private String superviseDate;
	private String replyOpinion;

	private String detailNum;// 详细流水号

	private String opinion;// 批示内容

	public HistoryOpinionBO() {
	}

	public HistoryOpinionBO(String replyStatusMsg, String partName,
			String superviseDate, String replyOpinion, String detailNum,
			String opinion) {
		// Delegates with supflag 1, so this form always builds a supervise instruction.
		this(replyStatusMsg, partName, superviseDate,
				replyOpinion, detailNum, opinion, 1);
	}

	public HistoryOpinionBO(String replyStatusMsg, String partName,
			String superviseDate, String replyOpinion, String detailNum,
			String opinion, int supflag) {
		this.replyStatusMsg = replyStatusMsg;
		this.partName = partName;
		this.superviseDate = superviseDate;
		this.replyOpinion = replyOpinion;
		this.detailNum = detailNum;
		this.opinion = opinion;
		this.supflag = supflag;
	}

	public String getReplyStatusMsg() {
		return replyStatusMsg;
	}

	public int getRecID() {
		return recID;
	}

	public void setRecID(int recID) {
		this.recID = recID;
	}

	public int getActID() {
		return actID;
	}

	public void setActID(int actID) {
		this.actID = actID;
	}

	public void setReplyStatusMsg(String replyStatusMsg) {
		this.replyStatusMsg = replyStatusMsg;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getSuperviseDate() {
		return superviseDate;
	}

	public void setSuperviseDate(String superviseDate) {
		this.superviseDate = superviseDate;
	}

	public String getReplyOpinion() {
		return replyOpinion;
	}

	public void setReplyOpinion(String replyOpinion) {
		this.replyOpinion = replyOpinion;
	}

	public String getDetailNum() {
		return detailNum;
	}

	public void setDetailNum(String detailNum) {
		this.detailNum = detailNum;
	}

	public int getAttachCount() {
		return attachCount;
	}

	public void setAttachCount(int attachCount) {
		this.attachCount = attachCount;
	}

	public boolean isReplied() {
		return replied;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getReplyDays() {
		return replyDays;
	}

	public void setReplyDays(int replyDays) {
		this.replyDays = replyDays;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public void setReplied(boolean replied) {
		this.replied = replied;
	}

	public String getAttachFileName() {
		// Example: recID 12 and detailNum "D3" give ROOT_PATH + "opinionAttach" + separator +
		// "12_D3_1.wav". No constructor sets recID, so setRecID must run first or the name starts
		// with "0_"; a null detailNum becomes the text "null".
		return Directory.ROOT_PATH + "opinionAttach" + File.separator
				+ getRecID() + "_" + getDetailNum() + "_1.wav";
	}

	public String getOpinionUnit() {
		return opinionUnit;
	}

	public void setOpinionUnit(String opinionUnit) {
		this.opinionUnit = opinionUnit;
	}

	public String getIdentifyRequest() {
		return identifyRequest;
	}

	public void setIdentifyRequest(String identifyRequest) {
		this.identifyRequest = identifyRequest;
	}

	public String getSuggestMethod() {
		return suggestMethod;
	}

	public void setSuggestMethod(String suggestMethod) {
		this.suggestMethod = suggestMethod;
	}

	public String getReplyPerson() {
		return replyPerson;
	}

	public void setReplyPerson(String replyPerson) {
		this.replyPerson = replyPerson;
	}

	public String getReplyDate() {
		return replyDate;
	}

	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}

	public String getOpinionDesc() {
		return opinionDesc;
	}

	public void setOpinionDesc(String opinionDesc) {
		this.opinionDesc = opinionDesc;
	}

	public int getSupflag() {
		return supflag;
	}

	public void setSupflag(int supflag) {
		this.supflag = supflag;
	}

}
