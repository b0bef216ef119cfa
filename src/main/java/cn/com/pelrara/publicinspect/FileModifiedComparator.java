/*
 * Orders file names inside dirPath so the most recently modified comes first, by comparing their
 * last-modified times.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;

import java.io.File;
import java.util.Comparator;

/**
 * 按修改时间排序的比较器。
 */
public final class FileModifiedComparator implements Comparator {
	/**
	 * 目录。
	 */
	final String dirPath;

	final PelraraGalleryActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            PelraraGalleryActivity
	 * @param dirPath
	 *            目录
	 */
	public FileModifiedComparator(final PelraraGalleryActivity activity, final String dirPath) {
		this.dirPath = dirPath;
		this.activity = activity;
	}

	/**
	 * 比较函数。
	 * 
	 * @param object1
	 *            文件
	 * @param object2
	 *            文件
	 * @return 结果
	 */
	@Override
	public int compare(final Object object1, final Object object2) {
		String path1 = (String) object1;
		String path2 = (String) object2;

		long time1 = 0;
		long time2 = 0;
		// Names are resolved relative to dirPath. A file that no longer exists counts as time 0,
		// so it sorts last.
		final String prefix = dirPath + "/";
		File file = new File(prefix + path1);
		if (file.exists())
			time1 = file.lastModified();
		file = new File(prefix + path2);
		if (file.exists())
			time2 = file.lastModified();

		// The comparison is reversed: a later time2 returns 1 and puts object2 first. For example,
		// times 100 and 200 give 1.
		if (time2 > time1)
			return 1;
		if (time2 < time1)
			return -1;
		return 0;
	}
}
