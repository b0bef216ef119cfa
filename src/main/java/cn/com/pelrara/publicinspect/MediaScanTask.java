/*
 * Queries the media store for images or videos and groups the rows by parent directory to fill the
 * activity's folder list. Each new directory becomes one ImageFloder holding its first image path
 * and a count of matching files listed from disk. The scan also tracks the folder with the most
 * files. At the end it calls onScanFinished and sends a message through the activity's handler.
 */
package cn.com.pelrara.publicinspect;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.egovagallery.ImageFloder;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;

/**
 * 扫描多媒体文件任务。
 * 
 */
public final class MediaScanTask implements Runnable {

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
	public MediaScanTask(final PelraraGalleryActivity activity) {
		this.activity = activity;
	}

	/**
	 * 运行任务。
	 */
	@Override
	public void run() {
		// 媒体类型1为视频
		final boolean isVideo = PelraraGalleryActivity.getMediaType(activity) == 1;

		final Uri mediaUri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		final ContentResolver contentResolver = activity.getContentResolver();

		// Two MIME types are accepted. The Images column names are reused for video queries, since
		// both media tables share these column names.
		final String selection = "(" + MediaStore.Images.Media.MIME_TYPE + "=? " + "or " + MediaStore.Images.Media.MIME_TYPE + "=?) ";

		final String selection2 = selection + " and _data not like '%/help/helpfiles%' ";

		final String selection3 = selection2 + " and _data not like '%/help/help.files%' ";

		// Rows whose path contains any of these fragments are dropped, for example
		// /sdcard/x/help/helpfiles/a.png.
		final String selection4 = selection3 + " and _data not like '%/Map/part%' ";
		// 扫描图片
		final Cursor cursor = contentResolver.query(mediaUri, null, selection4, isVideo ? new String[] { "video/mp4", "video/mpeg" }
				: new String[] { "image/png", "image/jpeg" }, MediaStore.Images.Media.DATE_MODIFIED);
		while (cursor.moveToNext()) {
			try {
				// 获取图片的路径
				final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

				// 获取该图片的父路径名
				final File parentFile = new File(path).getParentFile();
				if (parentFile == null)
					continue;
				final String dirPath = parentFile.getAbsolutePath();
				// getFolderPaths works as a visited set, so a directory with many rows is added
				// only once.
				if (PelraraGalleryActivity.getFolderPaths(activity).contains(dirPath))
					continue;
				PelraraGalleryActivity.getFolderPaths(activity).add(dirPath);
				// 初始化imageFloder
				final ImageFloder imageFloder = new ImageFloder();
				imageFloder.setDir(dirPath);
				imageFloder.setFirstImagePath(PelraraGalleryActivity.getFirstImagePath(activity, dirPath));

				// Counts only the directory's own entries whose names match the media kind; files
				// inside subfolders are not counted.
				final int picSize = parentFile.list(new MediaTypeFilter(this, isVideo)).length;

				imageFloder.setCount(picSize);
				// A folder whose name equals its folder name goes to the end of the list; any
				// other folder is put at the front.
				if (imageFloder.getName().equals(imageFloder.getFolderName()))
					PelraraGalleryActivity.getFolders(activity).add(imageFloder);
				else
					PelraraGalleryActivity.getFolders(activity).add(0, imageFloder);

				// The strict greater-than keeps the first folder reached among ties; for counts 5
				// then 5, the first folder stays largest.
				if (picSize > PelraraGalleryActivity.getMaxCount(activity)) {
					PelraraGalleryActivity.setMaxFolderCount(activity, picSize);
					PelraraGalleryActivity.setLargestFolder(activity, parentFile);
				}

			} catch (final Exception e) {
				// A failing row is logged and skipped, so the rest of the scan continues.
				e.printStackTrace();
				Logger.error("PelraraGalleryActivity", "初始化目录异常。");
			}

		}
		cursor.close();
		// 扫描完成
		PelraraGalleryActivity.onScanFinished(activity);
		// The message is sent last, after the cursor is closed and onScanFinished has run.
		PelraraGalleryActivity.getHandler(activity).sendEmptyMessage(0x110);

	}
}
