/*
 * Inherits $2's finish-on-click behaviour without change.
 */
package cn.com.pelrara.publicinspect.mycase;

/**
 * 案件列表对象的返回按钮，与$2相同
 */
class MyCaseHistroyActivity$5 extends MyCaseHistroyActivity$2
{
	MyCaseHistroyActivity$5(MyCaseHistroyActivity activity)
	{
		super(activity);
	}
}
