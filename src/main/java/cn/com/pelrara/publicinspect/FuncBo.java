/*
 * Grid item that adds an immutable position to the name, type and icon of XGridViewBO, set once in
 * the constructor.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.XGridViewBO;

/**
 * 工作人员主界面（HomeFragment）的一项功能：宫格的一项加上它的排列位置（FuncPositionComparator按它排序）.
 */
public class FuncBo extends XGridViewBO {
	private final int position;

	public FuncBo(String name, int typeID, int drawable, int position) {
		setItemName(name);
		setItemTypeID(typeID);
		setItemDrawable(drawable);
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
