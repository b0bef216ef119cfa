/*
 * Opens the self-deal screen when the grid adapter's pending action completes. The adapter's
 * context both builds the intent and launches it, and no extras are added.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter$1;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class OpenSelfDealCallback implements IDone
{
    final XGridViewAdapter$1 owner;

    public OpenSelfDealCallback(XGridViewAdapter$1 listener)
    {
        owner = listener;
    }

    @Override
    public final void doCallBack()
    {
        Intent intent = new Intent(XGridViewAdapter.getContext(owner.adapter), SelfDealActivity.class);
        XGridViewAdapter.getContext(owner.adapter).startActivity(intent);
    }
}
