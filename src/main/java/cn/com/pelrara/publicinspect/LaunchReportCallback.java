/*
 * Opens the report screen once the grid adapter's pending action completes, building the intent
 * from the adapter's context. The extras set page type 3 and item 3, with the configured title for
 * that report type.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter$1;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class LaunchReportCallback implements IDone
{
    final XGridViewAdapter$1 owner;

    public LaunchReportCallback(XGridViewAdapter$1 listener)
    {
        owner = listener;
    }

    @Override
    public final void doCallBack()
    {
        Intent intent = new Intent();
        // Both setClass and startActivity use the same context, reached through the listener's
        // adapter field.
        intent.setClass(XGridViewAdapter.getContext(owner.adapter), ReportActivity.class);
        intent.putExtra("pageType", 3);
        intent.putExtra("item", 3);
        intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType3);
        XGridViewAdapter.getContext(owner.adapter).startActivity(intent);
    }
}
