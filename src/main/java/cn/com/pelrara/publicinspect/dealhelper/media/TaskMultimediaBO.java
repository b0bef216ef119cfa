/*
 * Mutable bean with no logic for one media record of a case as listed by the server. Each field is
 * set on its own, so a record can be partly filled: ints stay 0 and strings stay null until their
 * setter runs.
 */
package cn.com.pelrara.publicinspect.dealhelper.media;

/**
 * 服务器上案件的一个多媒体文件（getMediaInfo 的一行）：案件、信息（办理步骤）与文件编号，名称，类型与用途.
 */
public class TaskMultimediaBO {
	/**
	 * recID, mediaID and msgID read as 0 when never set, which looks the same as a real id of 0.
	 */
	private int recID;
	private int mediaID;
	private int msgID;
	private String mediaName;
	private String mediaType;
	private int msgType;
	private String mediaPath;
	private String mediaUsage;

	public int getRecID() {
		return recID;
	}

	public void setRecID(int recID) {
		this.recID = recID;
	}

	public int getMediaID() {
		return mediaID;
	}

	public void setMediaID(int mediaID) {
		this.mediaID = mediaID;
	}

	public int getMsgID() {
		return msgID;
	}

	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}

	public String getMediaName() {
		return mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public void setMediaUsage(String mediaUsage) {
		this.mediaUsage = mediaUsage;
	}
}
