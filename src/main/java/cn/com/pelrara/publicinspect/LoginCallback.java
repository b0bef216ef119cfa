/*
 * Callback run after the map report button's login check. It opens ReportActivity with item 1,
 * page type 1 and the type-1 report title.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 地图上报按钮经登录检查后的回调：打开我要投诉的上报页面.
 */
public final class LoginCallback implements IDone {
	final NearBySearchActivity activity;

	public LoginCallback(NearBySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doCallBack() {
		Intent intent = new Intent(activity, ReportActivity.class);
		intent.putExtra("item", 1);
		intent.putExtra("pageType", 1);
		// The title comes from the static StringConfigDAO constant, read when the callback runs.
		intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);
		activity.startActivity(intent);
	}
}
