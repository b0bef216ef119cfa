/*
 * Plain holder for one grid cell: a display name, an integer type used to choose the click action,
 * and a drawable resource id shown as the icon.
 */
package cn.com.pelrara.publicinspect.home;

/**
 * 首页宫格的一项：名称、功能类型（点击时按它分派）和图标.
 */
public class XGridViewBO {
	private String itemName;
	private int itemTypeID;
	private int itemDrawable;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public int getItemTypeID() {
		return itemTypeID;
	}

	public void setItemTypeID(int itemTypeID) {
		this.itemTypeID = itemTypeID;
	}

	public int getItemDrawable() {
		return itemDrawable;
	}

	public void setItemDrawable(int itemDrawable) {
		this.itemDrawable = itemDrawable;
	}
}
