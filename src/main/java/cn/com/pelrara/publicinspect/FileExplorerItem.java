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
	 * @param ea
	 *            FileExplorerActivity
	 * @param path0
	 *            文件目录
	 * @param position0
	 *            文件在列表项中位置
	 */
	public FileExplorerItem(final FileExplorerActivity ea, final String path0, final int position0) {
		// Pairs a file path with its position in the list.
		activity = ea;
		path = path0;
		position = position0;
	}

	public String path;
	public int position;

}
