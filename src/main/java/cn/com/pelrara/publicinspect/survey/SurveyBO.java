/*
 * Value object for one survey, built by SurveyDAO from a server row; the times are kept as the
 * server's strings and the fields are set only by the constructor.
 */
package cn.com.pelrara.publicinspect.survey;

/**
 * 一项民意调查：编号、标题、发布与截止时间、参与人数.
 */
public class SurveyBO {
	private int surveyID;
	private String title;
	private String createTime;
	private String endTime;
	private int partInNum;

	public SurveyBO(int surveyID, String title, String createTime, String endTime, int partInNum) {
		this.surveyID = surveyID;
		this.title = title;
		this.createTime = createTime;
		this.endTime = endTime;
		this.partInNum = partInNum;
	}

	public int getSurveyID() {
		return surveyID;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getPartInNum() {
		return partInNum;
	}
}
