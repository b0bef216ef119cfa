/*
 * Holds the activity and closes it on click; subclasses reuse this for other back buttons.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.view.View;

/**
 * 我的案件的返回按钮：关闭界面
 */
class MyCaseHistroyActivity$2 implements View.OnClickListener
{
	final MyCaseHistroyActivity activity;

	MyCaseHistroyActivity$2(MyCaseHistroyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
