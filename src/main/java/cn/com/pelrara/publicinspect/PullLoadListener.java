/*
 * Connects the case list's pull-to-refresh and load-more gestures to the download task. It adjusts
 * the DAO's page number before each reload.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.mycase.MyCaseBO;
import cn.com.pelrara.publicinspect.mycase.MyCaseDAO;
import cn.com.pelrara.publicinspect.mycase.DownloadTask;
import cn.com.pelrara.publicinspect.widget.XListView;

/**
 * 案件列表的下拉刷新与加载更多：刷新时清空列表、从第一页重新读取；加载更多时读取下一页
 */
public final class PullLoadListener implements XListView.IXListViewListener {
	public PullLoadListener(final DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onRefresh() {
		// Goes back to the first page. The shown rows are cleared and the adapter is notified
		// before reloading, so old rows do not stay above the fresh ones.
		MyCaseDAO.resetPageNum(task.dao);
		MyCaseBO caseBO = MyCaseDAO.getCaseBO(task.dao);
		caseBO.getReportBOList().clear();
		caseBO.getMyCaseListAdapter().notifyDataSetChanged();
		DownloadTask.loadAgain(task, true);
	}

	@Override
	public final void onLoadMore() {
		// The page is advanced before loading so that the request asks for the next page.
		MyCaseDAO.nextPageNum(task.dao);
		DownloadTask.loadAgain(task, false);
	}

	final DownloadTask task;
}
