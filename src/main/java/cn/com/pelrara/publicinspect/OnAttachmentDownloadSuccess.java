/*
 * Download-success listener that opens the saved attachment. It asks FileUtil.openFile for an
 * Intent for the stored path and starts that Intent from the news detail activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask$OnDownloadSuccessListener;
import cn.com.pelrara.publicinspect.util.FileUtil;

public final class OnAttachmentDownloadSuccess implements MediaDownloadTask$OnDownloadSuccessListener {
    final NewsDetailActivity activity;
    final String filePath;

    public OnAttachmentDownloadSuccess(NewsDetailActivity activity, String filePath) {
        this.activity = activity;
        this.filePath=filePath;
    }

    public final void doWhenDownloadSuccess() {
        Intent intent = FileUtil.openFile(filePath);
        activity.startActivity(intent);
    }
}
