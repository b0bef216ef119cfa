package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.fileexplorer.FileExplorerActivity;

/**
 * 文件选择列表项。
 */
public final class FileExplorerItem {

	final FileExplorerActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            FileExplorerActivity
	 * @param path
	 *            文件目录
	 * @param position
	 *            文件在列表项中位置
	 */
	public FileExplorerItem(final FileExplorerActivity activity, final String path, final int position) {
		// Pairs a file path with its position in the list.
		this.activity = activity;
		this.path = path;
		this.position = position;
	}

	public String path;
	public int position;

}
