/*
 * Filename filter that MediaScanTask uses to count matching files in one folder. The media kind is
 * fixed when it is built, not read from the activity on each call.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.dealhelper.util.MultimediaTools;

import java.io.File;
import java.io.FilenameFilter;

final class MediaTypeFilter implements FilenameFilter {
	final MediaScanTask owner;
	final boolean isVideo;

	MediaTypeFilter(MediaScanTask owner, boolean isVideo) {
		this.owner = owner;
		this.isVideo = isVideo;
	}

	@Override
	public boolean accept(File dir, String filename) {

		return isVideo ? MultimediaTools.isVideo(filename) : MultimediaTools.isImage(filename);
	}
}
