/*
 * IDone callback that opens ReportActivity as the complaint page, passing 1 for both item and
 * pageType and a fixed title. Both the Intent and the launch use the context of the grid adapter
 * reached through the owner field.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter$1;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ComplaintOpenCallback implements IDone {
    final XGridViewAdapter$1 owner;

    public ComplaintOpenCallback(XGridViewAdapter$1 owner) {
        this.owner = owner;
    }

    public final void doCallBack() {
        Intent intent = new Intent();
        intent.setClass(XGridViewAdapter.getContext(owner.adapter), ReportActivity.class);
        intent.putExtra("item", 1);
        intent.putExtra("pageType", 1);
        intent.putExtra("title", "我要投诉");

        XGridViewAdapter.getContext(owner.adapter).startActivity(intent);
    }
}
