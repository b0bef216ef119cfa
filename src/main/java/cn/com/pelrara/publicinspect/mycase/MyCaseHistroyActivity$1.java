/*
 * The report button's listener passes itself to UserTools.isShowLogin as the IDone callback. The
 * report screen opens from doCallBack, with item 1, page type 1 and the home report title, not
 * from onClick.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect.StringConfigDAO;
import cn.com.pelrara.publicinspect.home.UserTools;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 我的案件的上报按钮：登录后打开上报页面（与首页的我要上报相同）
 */
class MyCaseHistroyActivity$1 implements View.OnClickListener, IDone
{
	final MyCaseHistroyActivity activity;

	MyCaseHistroyActivity$1(MyCaseHistroyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		UserTools.isShowLogin(activity, this);
	}

	@Override
	public void doCallBack()
	{
		activity.startActivity(new Intent(activity, ReportActivity.class).putExtra("item", 1).putExtra("pageType", 1)
				.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1));
	}
}
