/*
 * Runnable posted after the first news load that hides the loading view and then sets the notice.
 * A null list shows a load-failed notice and an empty list shows a no-data notice. The notice is
 * hidden when items exist.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.home.NewsListActivity;

final class HideListLoadingRunnable implements Runnable {
    final NewsListInitTask task;
    HideListLoadingRunnable(NewsListInitTask task) {
        this.task = task;
    }

    public final void run() {
        NewsListActivity.getLoadingView(task.activity).setVisibility(View.GONE);
        //数据加载异常
        if (NewsListActivity.getNewsList(task.activity) == null) {
            NewsListActivity.getNoticeView(task.activity).setText("数据加载失败");
            NewsListActivity.getNoticeView(task.activity).setVisibility(View.VISIBLE);
        }
        else if (NewsListActivity.getNewsList(task.activity).size() <= 0) {
            NewsListActivity.getNoticeView(task.activity).setText("当前还没有数据");
            NewsListActivity.getNoticeView(task.activity).setVisibility(View.VISIBLE);
        } else {
            NewsListActivity.getNoticeView(task.activity).setVisibility(View.GONE);
        }
    }
}
