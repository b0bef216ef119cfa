/*
 * Loads the first batch of comments for a NewsDetailActivity off the main thread and writes the
 * outcome into the activity's package-visible fields. Before starting, it marks the comment view
 * as loading and posts a runnable that shows the loading state. When the load finishes, it either
 * replaces commentList with a fresh list filled by NewsCommentsLoadEvents or sets it to null to
 * mark failure. It then refreshes the adapter and posts a runnable that updates the empty-state
 * view.
 */
package cn.com.pelrara.publicinspect.home;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.NewsCommentsLoadEvents;
import cn.com.pelrara.publicinspect.ShowCommentsLoadingRunnable;
import cn.com.pelrara.publicinspect.UpdateCommentsEmptyRunnable;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 载入新闻的第一页评论（每页5条，同评论列表的分步载入）：载入时显示提示，之后显示无数据或载入失败.
 */
public class NewsDetailActivity$refreshCommentsTask extends AsyncTask<Object, Integer, Object> {
	public final NewsDetailActivity activity;
	private final NewsCommentsLoadEvents loadEvents;

	public NewsDetailActivity$refreshCommentsTask(NewsDetailActivity activity) {
		this.activity = activity;
		loadEvents = new NewsCommentsLoadEvents(activity);
	}

	@Override
	protected void onPreExecute() {
		// 第一页载入期间不分步载入
		activity.commentsView.loading = true;
		activity.commentsView.post(new ShowCommentsLoadingRunnable(this));
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadEvents.LoadAction(0, 5);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Anything other than a Hashtable whose bPass is Boolean.TRUE counts as failure. The
		// resulting null commentList also stops the activity's scroll listener from asking for
		// more comments.
		if (result == null || !Boolean.TRUE.equals(((Hashtable) result).get("bPass"))) {
			activity.commentList = null;
		} else {
			activity.commentList = new ArrayList();
			loadEvents.DealLoadResult(result);
			activity.commentsView.setTotalNum(NewsCommDAO.getTotalComms());
		}
		// The flag is cleared only after commentList has been replaced, so step loading cannot
		// resume against the old list.
		activity.commentsView.loading = false;
		activity.commentAdapter.notifyDataSetChanged();
		activity.commentsView.post(new UpdateCommentsEmptyRunnable(this));
	}
}
