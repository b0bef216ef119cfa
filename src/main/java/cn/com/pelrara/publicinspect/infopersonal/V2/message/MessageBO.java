/*
 * Serializable value for one message, built and marked read by MessageDAO and passed whole as an
 * intent extra to the detail screen.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import java.io.Serializable;

/**
 * 发给用户的一条消息；是否已读记在本地Message表.
 */
public class MessageBO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private so MessageDAO fills them directly; outside the package they can only be read
	 * through the getters.
	 */
	int msgID;
	String title;
	String content;
	/** yyyy-MM-dd HH:mm:ss. */
	String createTime;
	boolean read;

	public int getMsgID() {
		return msgID;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public boolean isRead() {
		return read;
	}
}
