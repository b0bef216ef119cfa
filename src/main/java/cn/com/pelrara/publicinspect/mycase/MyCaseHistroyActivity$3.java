/*
 * Reuses $1 without change; only the class differs.
 */
package cn.com.pelrara.publicinspect.mycase;

/**
 * 返回界面后重新绑定的上报按钮，与$1相同
 */
class MyCaseHistroyActivity$3 extends MyCaseHistroyActivity$1
{
	MyCaseHistroyActivity$3(MyCaseHistroyActivity activity)
	{
		super(activity);
	}
}
