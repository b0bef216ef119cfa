/*
 * Click handler for the report entry on the staff home screen; it asks UserTools to check login
 * and hands it a ReportLaunchCallback built from this handler.
 */
package cn.com.pelrara.publicinspect.home;

import android.view.View;

import cn.com.pelrara.publicinspect.ReportLaunchCallback;

/**
 * 工作人员主界面的“我要上报”：检查登录后由ReportLaunchCallback打开上报页.
 */
public class HomeActivity2$9 implements View.OnClickListener {
	/** 工作人员主界面. */
	public HomeActivity2 homeActivity;

	@Override
	public void onClick(View v) {
		UserTools.isShowLogin(homeActivity, new ReportLaunchCallback(this));
	}
}
