/*
 * Runnable posted by NewsListInitTask before loading starts; it makes the news list's loading view
 * visible.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.home.NewsListActivity;

final class ShowListLoadingRunnable implements Runnable {
    final NewsListInitTask task;
    ShowListLoadingRunnable(NewsListInitTask task) {
        this.task = task;
    }

    public final void run() {
        NewsListActivity.getLoadingView(task.activity).setVisibility(View.VISIBLE);
    }
}
