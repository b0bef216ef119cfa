/*
 * Runnable that ends the comment loading state on the detail screen by hiding the loading view. It
 * then shows a load-failed notice when the comment list is null and a no-data notice when the list
 * is empty. When comments exist, it hides the notice.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity$refreshCommentsTask;

public final class UpdateCommentsEmptyRunnable implements Runnable {
    final NewsDetailActivity$refreshCommentsTask task;

    public UpdateCommentsEmptyRunnable(NewsDetailActivity$refreshCommentsTask task) {
        this.task = task;
    }

    public final void run() {
        NewsDetailActivity.getCommentLoadingView(task.activity).setVisibility(View.GONE);
        //数据加载异常
        if (NewsDetailActivity.getCommentList(task.activity) == null) {
            NewsDetailActivity.getCommentNoticeView(task.activity).setText("数据加载失败");
            NewsDetailActivity.getCommentNoticeView(task.activity).setVisibility(View.VISIBLE);
        }
        else if (NewsDetailActivity.getCommentList(task.activity).size() <= 0) {
            NewsDetailActivity.getCommentNoticeView(task.activity).setText("当前还没有数据");
            NewsDetailActivity.getCommentNoticeView(task.activity).setVisibility(View.VISIBLE);
        } else {
            NewsDetailActivity.getCommentNoticeView(task.activity).setVisibility(View.GONE);
        }
    }
}
