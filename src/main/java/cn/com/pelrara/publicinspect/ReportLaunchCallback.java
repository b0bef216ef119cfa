/*
 * When invoked, this callback opens ReportActivity from the home activity held by its owner
 * listener. It passes item 1, pageType 1, and a title taken from
 * StringConfigDAO.ShouYeCanstant.reportHomeType1.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.HomeActivity2$9;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportLaunchCallback implements IDone
{
    final HomeActivity2$9 owner;

    public ReportLaunchCallback(HomeActivity2$9 listener)
    {
          this.owner=listener;
    }

    @Override
    public final void doCallBack()
    {
        Intent intent = new Intent();
        // The owner's homeActivity serves as both the Context for setClass and the activity that
        // starts the report screen.
        intent.setClass(owner.homeActivity, ReportActivity.class);
        intent.putExtra("item", 1);
        intent.putExtra("pageType", 1);
        intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);
        owner.homeActivity.startActivity(intent);
    }
}
