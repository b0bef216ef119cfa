/*
 * Adds two protected strings, district name and dispatch time, that subclasses read directly; the
 * no-argument constructor leaves both null.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

/**
 * 带所属区域与下派时间的案件（ManagerBO 的父类）.
 */
public class ExtendCaseBO extends CaseBO {
	protected String districtName;// 所属区域
	protected String downTime;// 下派时间

	public ExtendCaseBO() {
	}

	public ExtendCaseBO(String districtName, String downTime) {
		this.districtName = districtName;
		this.downTime = downTime;
	}
}
