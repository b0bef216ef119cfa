/*
 * Grid menu callback for the suggestion entry. It builds an explicit Intent with the grid
 * adapter's context and starts ReportActivity from that same context.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter$1;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * Opens ReportActivity as the suggestion page with item and pageType set to 2. The title comes
 * from StringConfigDAO.ShouYeCanstant.
 */
public final class SuggestionOpenCallback implements IDone {
    final XGridViewAdapter$1 owner;

    public SuggestionOpenCallback(XGridViewAdapter$1 owner) {
        this.owner = owner;
    }

    public final void doCallBack() {
        Intent intent = new Intent();
        intent.setClass(XGridViewAdapter.getContext(owner.adapter), ReportActivity.class);
        // Both extras carry 2, where the complaint callback passes 1 for the same keys.
        intent.putExtra("pageType", 2);
        intent.putExtra("item", 2);
        intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType2);

        XGridViewAdapter.getContext(owner.adapter).startActivity(intent);
    }
}
