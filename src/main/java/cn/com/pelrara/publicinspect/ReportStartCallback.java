package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.ReportShortcutClickListener;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportStartCallback implements IDone { 
	final ReportShortcutClickListener owner;
	public ReportStartCallback(ReportShortcutClickListener listener) {
		owner = listener;
	}
	/**
	 * Opens ReportActivity with item 1 and pageType 1, titled with the first home report type. The
	 * owning ReportShortcutClickListener supplies the context.
	 */
	public final void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(owner.activity, ReportActivity.class);
		intent.putExtra("item", 1);
		intent.putExtra("pageType", 1);
		intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);
		owner.activity.startActivity(intent);
	}
}
