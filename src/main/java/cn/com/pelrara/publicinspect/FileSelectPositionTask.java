/*
 * Runnable that scrolls the explorer list to a given position and then tells the activity its data
 * changed. Because it touches views, it runs on the UI thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.fileexplorer.FileExplorerActivity;

/**
 * 文件部件位置刷新任务实现。
 */
public final class FileSelectPositionTask implements Runnable {

	final FileExplorerActivity activity;
	final int position;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            FileExplorerActivity
	 * @param position
	 *            位置
	 */
	public FileSelectPositionTask(final FileExplorerActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	/**
	 * 任务执行体
	 */
	@Override
	public void run() {
		FileExplorerActivity.getListView(activity).setSelection(position);
		activity.onDataChanged();
	}
}
