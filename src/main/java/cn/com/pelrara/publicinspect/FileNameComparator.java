/*
 * Sorts File objects for the explorer list with directories before files, and within each group by
 * lower-cased name.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.fileexplorer.FileExplorerActivity;

import java.io.File;
import java.util.Comparator;

/**
 * 文件列表按名称排序。
 */
public final class FileNameComparator implements Comparator {
	final FileExplorerActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param fileExplorerActivity
	 *            FileExplorerActivity
	 */
	private FileNameComparator(final FileExplorerActivity fileExplorerActivity) {
		activity = fileExplorerActivity;
	}

	/**
	 * The byte parameter is ignored; it only selects this public constructor.
	 */
	public FileNameComparator(final FileExplorerActivity fileExplorerActivity, final byte b) {
		this(fileExplorerActivity);
	}

	/**
	 * 排序比较器。
	 * 
	 * @return 比较结果
	 * @param object1
	 *            文件1
	 * @param object2
	 *            文件2
	 */
	@Override
	public int compare(final Object object1, final Object object2) {
		final File f1 = (File) object1;
		final File f2 = (File) object2;

		if (f1.isDirectory() && !f2.isDirectory())
			return -1;
		// When both are the same kind, names are compared case-insensitively, so "b.txt" sorts
		// before "C.txt".
		if ((f1.isDirectory() && f2.isDirectory()) || (!f1.isDirectory() && !f2.isDirectory()))
			return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());// 文件或者目录，按名称排序
		return 1; // 文件排在目录之后
	}
}
