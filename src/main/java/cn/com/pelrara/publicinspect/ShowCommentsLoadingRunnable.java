/*
 * Runnable that makes the comment loading view visible on the detail activity, which it reaches
 * through the refresh-comments task it was built with.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity$refreshCommentsTask;

public final class ShowCommentsLoadingRunnable implements Runnable {
    final NewsDetailActivity$refreshCommentsTask task;

    public ShowCommentsLoadingRunnable(NewsDetailActivity$refreshCommentsTask task) {
        this.task = task;
    }

    public final void run() {
        NewsDetailActivity.getCommentLoadingView(task.activity).setVisibility(View.VISIBLE);
    }
}
