/*
 * Download-failure listener for the news detail screen; its only action is a short toast saying
 * the attachment download failed.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask$OnDownloadFailListener;

public final class OnAttachmentDownloadFail implements MediaDownloadTask$OnDownloadFailListener {
    final NewsDetailActivity activity;

    public OnAttachmentDownloadFail(NewsDetailActivity activity) {
        this.activity = activity;
    }

    public final void doWhenDownloadFail() {
        Toast.makeText(activity, "下载附件失败", Toast.LENGTH_SHORT).show();
    }
}
