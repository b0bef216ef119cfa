/*
 * Opinion sent from the manager screen; it adds a scope, an SMS flag and a voice file path to
 * OpinionBO.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

public class ManagerOpinionBO extends OpinionBO {
	public static final int SCOPE_CURRENT = 1;// 本次
	public static final int SCOPE_ALL = 2;// 累计

	/**
	 * Meant to hold SCOPE_CURRENT or SCOPE_ALL; it starts at 0, which is neither.
	 */
	private int scope;// 督办范围

	private boolean sendSMS;// 是否发送短信

	private String mediaPath;// 语音文件

	public int getScope() {
		return scope;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public boolean isSendSMS() {
		return sendSMS;
	}

	public void setSendSMS(boolean sendSMS) {
		this.sendSMS = sendSMS;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}
}
