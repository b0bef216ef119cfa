/*
 * Immutable value holder for one row of the report home screen; the constructor sets every field
 * and the getters only read them back, so an item never changes after it is built.
 */
package cn.com.pelrara.publicinspect.report;

/**
 * 上报首页（ReportHomeActivity）的一行：打开的上报类型、图标、名称、提示与页面类型。
 */
public class SheetItemBO {
	private final int typeID;
	private final int icon;
	private final String name;
	private final String hint;
	private final int pageType;

	public SheetItemBO(int typeID, int icon, String name, String hint, int pageType) {
		this.typeID = typeID;
		this.icon = icon;
		this.name = name;
		this.hint = hint;
		this.pageType = pageType;
	}

	public int getTypeID() {
		return typeID;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getHint() {
		return hint;
	}

	public int getPageType() {
		return pageType;
	}
}
