/*
 * Serializable value object for one menu entry. Both names start as empty strings, so readers get
 * "" rather than null unless setNames is given nulls.
 */
package cn.com.pelrara.publicinspect.dealhelper.menu;

import java.io.Serializable;

/**
 * 案件在当前环节可做的一项操作（菜单）：编号（如 610 批转、606 申请延期），名称与显示名称.
 */
public class MenuBO implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String menuName = "";
	private String displayName = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMenuName() {
		return menuName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Package-private, so only code in this package, such as the parser, sets the names; null
	 * arguments are stored as given.
	 */
	void setNames(String menuName, String displayName) {
		this.menuName = menuName;
		this.displayName = displayName;
	}
}
