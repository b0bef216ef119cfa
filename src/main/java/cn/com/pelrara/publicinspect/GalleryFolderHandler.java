/*
 * On any message, closes the gallery's loading dialog, picks a default folder from the scanned
 * folder list, stores it as current and opens it.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.egovagallery.ImageFloder;

/**
 * Handler管理文件夹。
 * 
 */
public final class GalleryFolderHandler extends Handler {
	final PelraraGalleryActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            PelraraGalleryActivity
	 */
	public GalleryFolderHandler(final PelraraGalleryActivity activity) {
		this.activity = activity;
	}

	/**
	 * 消息处理。
	 * 
	 * @param msg
	 *            message
	 */
	@Override
	public void handleMessage(final Message msg) {
		// msg is never read, so the message content makes no difference.
		PelraraGalleryActivity.getLoadingDialog(activity).dismiss();
		final ImageFloder defaultFolder = PelraraGalleryActivity.pickDefaultFolder(PelraraGalleryActivity.getFolders(activity));
		PelraraGalleryActivity.setCurrentFolder(activity, defaultFolder);
		// The default is stored even when null, but a folder is opened only when the list is
		// non-empty; a null default then falls back to the first folder in the list.
		if (PelraraGalleryActivity.getFolders(activity) != null && PelraraGalleryActivity.getFolders(activity).size() > 0)
			activity.selected(defaultFolder == null ? (ImageFloder) PelraraGalleryActivity.getFolders(activity).get(0) : defaultFolder);
	}
}
