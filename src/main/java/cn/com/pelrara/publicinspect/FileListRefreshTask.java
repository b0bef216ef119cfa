/*
 * Runnable that redraws the file explorer: it tells the adapter its data changed and shows the
 * current path. Because it touches views, it must run on the UI thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.fileexplorer.FileExplorerActivity;

/**
 * 刷新文件列表任务。
 */
public final class FileListRefreshTask implements Runnable {

	final FileExplorerActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            FileExplorerActivity
	 */
	public FileListRefreshTask(final FileExplorerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 更新任务实现。
	 */
	@Override
	public void run() {
		FileExplorerActivity.getAdapter(activity).notifyDataSetChanged();
		FileExplorerActivity.getPathView(activity).setText(FileExplorerActivity.getCurrentPath(activity));
	}
}
