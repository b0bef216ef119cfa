/*
 * Filename filter that keeps only files of the gallery's current media kind, checked by name
 * through MultimediaTools; its logic matches GalleryMediaFilter.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.dealhelper.util.MultimediaTools;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 多媒体过滤器。
 * 
 */
public final class GalleryMediaNameFilter implements FilenameFilter {

	/**
	 * PelraraGalleryActivity。
	 */
	final PelraraGalleryActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            PelraraGalleryActivity
	 */
	public GalleryMediaNameFilter(final PelraraGalleryActivity activity) {
		this.activity = activity;
	}

	/**
	 * 判断文件是否是当前类型的多媒体文件。
	 * @param dir 目录
	 * @param filename 文件名
	 * @return true:多媒体文件
	 */
	@Override
	public boolean accept(final File dir, final String filename) {
		// 媒体类型1为视频
		final boolean isVideo = PelraraGalleryActivity.getMediaType(activity) == 1;
		// The dir argument is not consulted. The kind is read from the activity on every call, not
		// fixed.
		return isVideo ? MultimediaTools.isVideo(filename) : MultimediaTools.isImage(filename);
	}
}
