/*
 * Plain holder for an opinion sent on a case step: case id, step id, a type, a reply period in
 * days and the text. The numbers start at 0 and the text at null until set. TYPE_TIP and
 * TYPE_SUPERVISE are the values meant for type.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

public class OpinionBO {
	public static final int TYPE_TIP = 0;
	public static final int TYPE_SUPERVISE = 1;
	private int recID;// 案件id
	private int actID;// 环节id
	private int type;// 类型

	private int replyDays;// 回复时长（天）

	private String opinion;// 批示内容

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

}
