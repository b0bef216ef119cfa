/*
 * Fixed identity fields from the catalog plus three mutable UI fields: visible and expanded drive
 * the catalog tree and the search list, and searchChildCount is the per-law match count shown in
 * search results.
 */
package cn.com.pelrara.publicinspect.law;

import java.io.Serializable;

/**
 * 法律法规字典的一项（本地表LawDicType的一行）：1～3级为分类，4级为条例，5级起为条例的款项.
 * 编码是上级编码加两位，按编码排序即树的先序.
 */
public class LawItemBO implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private String name;
	/**
	 * Id of the parent item; LawActivity compares it with getId to find direct children.
	 */
	private int parentId;
	private int level;
	/** 树中是否显示（上级都已展开） */
	private boolean visible;
	/**
	 * Whether this item's direct children are shown; set by the tree and search screens.
	 */
	private boolean expanded;
	/** 搜索时符合条件的下级项数 */
	private int searchChildCount;

	public LawItemBO(int id, String code, String name, int parentId, int level) {
		this.id = id;
		this.code = code;
		this.name = name;
		this.parentId = parentId;
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getParentId() {
		return parentId;
	}

	public int getLevel() {
		return level;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public int getSearchChildCount() {
		return searchChildCount;
	}

	public void setSearchChildCount(int searchChildCount) {
		this.searchChildCount = searchChildCount;
	}
}
