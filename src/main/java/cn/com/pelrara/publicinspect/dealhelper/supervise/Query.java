/*
 * Carries the filter values for a supervise case search: a type, task number, event, main and sub
 * type names, a time range, and source and stage ids. The name and id getters turn null into "",
 * so callers can build request text without null checks. taskNum, startTime and endTime come back
 * as stored. The fields are public, so reading them directly skips that null handling.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

public class Query {
	public int type;
	public String taskNum;
	public String eventTypeName;
	public String subTypeName;
	public String mainTypeName;
	public String startTime;
	public String endTime;

	public String SourceID;
	public String StageID;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTaskNum() {
		return taskNum;
	}

	public void setTaskNum(String taskNum) {
		this.taskNum = taskNum;
	}

	public String getEventTypeName() {
		// Example: after a constructor call with a null eventTypeName this returns "", never null.
		return eventTypeName == null ? "" : eventTypeName;
	}

	public void setEventTypeName(String eventTypeName) {
		this.eventTypeName = eventTypeName;
	}

	public String getMainTypeName() {
		return mainTypeName == null ? "" : mainTypeName;
	}

	public void setMainTypeName(String mainTypeName) {
		this.mainTypeName = mainTypeName;
	}

	public String getSubTypeName() {
		return subTypeName == null ? "" : subTypeName;
	}

	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}

	/**
	 * Takes mainTypeName before subTypeName and leaves SourceID and StageID null, which their
	 * getters report as "".
	 */
	public Query(int type, String taskNum, String eventTypeName,
			String mainTypeName, String subTypeName, String startTime,
			String endTime) {
		this.type = type;
		this.taskNum = taskNum;
		this.eventTypeName = eventTypeName;
		this.subTypeName = subTypeName;
		this.mainTypeName = mainTypeName;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public Query(int type, String taskNum, String eventTypeName,
			String mainTypeName, String subTypeName, String startTime,
			String endTime, String sourceID, String stageID) {
		this.type = type;
		this.taskNum = taskNum;
		this.eventTypeName = eventTypeName;
		this.subTypeName = subTypeName;
		this.mainTypeName = mainTypeName;
		this.startTime = startTime;
		this.endTime = endTime;

		SourceID = sourceID;
		StageID = stageID;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSourceID() {
		return SourceID == null ? "" : SourceID;
	}

	public void setSourceID(String sourceID) {
		SourceID = sourceID;
	}

	public String getStageID() {
		return StageID == null ? "" : StageID;
	}

	public void setStageID(String stageID) {
		StageID = stageID;
	}
}
