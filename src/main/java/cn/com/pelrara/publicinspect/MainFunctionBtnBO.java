/*
 * Enum mapping each main-screen function to whether its page shows a back button.
 */
package cn.com.pelrara.publicinspect;

/**
 * 主界面的功能按钮：功能页是否显示返回按钮.
 */
public enum MainFunctionBtnBO
{
	/** 快速拨号 */
	QUICKDIAL(true);

	final boolean showBack;

	MainFunctionBtnBO(boolean showBack)
	{
		this.showBack = showBack;
	}
}
