/*
 * Routes a tap through UserTools' login check. ReportStartCallback, which is given this listener,
 * runs only when a user is logged in; otherwise the login screen opens.
 */
package cn.com.pelrara.publicinspect.home;

import android.view.View;

import cn.com.pelrara.publicinspect.ReportStartCallback;

/**
 * 点击时检查登录状态的监听器.
 * 
 */
public class ReportShortcutClickListener implements View.OnClickListener {
	/** 主界面Activity. */
	public HomeActivity activity;
	
	@Override
	public void onClick(View v) {
		// activity must be set before the first click; the login check runs against it.
		UserTools.isShowLogin(this.activity, new ReportStartCallback(this));
	}
}
