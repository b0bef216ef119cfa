/*
 * Main type id and name, set once in the constructor and read through getters.
 */
package cn.com.pelrara.publicinspect.workguide;

/**
 * 一个办事指南类型（大类）：编号与名称.
 */
public class WorkGuideTypeBO {
	private final int mainTypeID;
	private final String mainTypeName;

	public WorkGuideTypeBO(int mainTypeID, String mainTypeName) {
		this.mainTypeID = mainTypeID;
		this.mainTypeName = mainTypeName;
	}

	public int getMainTypeID() {
		return mainTypeID;
	}

	public String getMainTypeName() {
		return mainTypeName;
	}
}
