/*
 * Passes the gallery list adapter's callbacks on to PelraraGalleryActivity. onSelect stores the
 * selection and updates the counts on the preview and select buttons. onPicClick opens a preview
 * of the checked images at the tapped index.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.egovagallery.MultimediaListAdapter.MediaPickResult;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity.ImageBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体资源监听器。
 * 
 */
public final class GalleryPickResultListener implements MediaPickResult {
	final PelraraGalleryActivity activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            PelraraGalleryActivity
	 */
	public GalleryPickResultListener(final PelraraGalleryActivity activity) {
		this.activity = activity;
	}

	/**
	 * 选择事件。
	 * 
	 * @param selectedImages
	 *        选择的图片
	 * @param allImagePaths
	 *        全部的图片
	 */
	@Override
	public void onSelect(final List<ImageBo> selectedImages, final List<String> allImagePaths) {
		// The cast requires the adapter to pass an ArrayList; any other List type throws
		// ClassCastException.
		PelraraGalleryActivity.setSelectedImages(activity, (ArrayList<ImageBo>) selectedImages);
		// With nothing selected, the preview label shows only the total, for example 预览(12).
		// Otherwise it shows selected over total, so 3 of 12 gives 预览(3/12).
		if (selectedImages.size() <= 0)
			PelraraGalleryActivity.getPreviewButton(activity).setText("预览(" + allImagePaths.size() + ")");
		else
			PelraraGalleryActivity.getPreviewButton(activity).setText("预览(" + selectedImages.size() + "/" + allImagePaths.size() + ")");
		PelraraGalleryActivity.getSelectButton(activity).setText("选择(" + selectedImages.size() + ")");
	}

	/**
	 * 点击图片。
	 * 
	 * @param targetIndex
	 *        图片序号
	 */
	@Override
	public void onPicClick(final int targetIndex) {
		final List<ImageBo> images = PelraraGalleryActivity.snapshot(PelraraGalleryActivity.toImageBoList(activity, PelraraGalleryActivity
				.getCheckedPaths(activity)));
		PelraraGalleryActivity.previewImages(activity, images, PelraraGalleryActivity.getSelectMode(activity), true, targetIndex);
	}
}
