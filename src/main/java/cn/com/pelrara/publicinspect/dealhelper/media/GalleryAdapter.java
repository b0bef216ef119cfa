/*
 * Wraps MediaAdapter so a horizontal Gallery can show a case's photo thumbnails. Only the photo
 * list is passed on, with two empty lists beside it. Every item view the parent builds is then
 * resized to one fixed square.
 */
package cn.com.pelrara.publicinspect.dealhelper.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.adapter.MediaAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 照片画廊（办理页 ReportActivityUtil.initPhotoGallery）：案件的全部照片的缩略图，下标即照片列表的下标.
 */
public class GalleryAdapter extends MediaAdapter {
	private final int size;

	/** dealType 是新加照片的办理类型（81 处置前，82 处置后），画廊本身不按它筛选。 */
	public GalleryAdapter(Activity activity, ArrayList<MultimediaBO> photos, int dealType) {
		super(activity, photos, Collections.<MultimediaBO> emptyList(), Collections.<MultimediaBO> emptyList(), 0);
		// The side of each square in pixels is 72 dp scaled by screen density, e.g. 72 × 2.0 = 144
		// px on a density-2 screen.
		size = (int) (72 * activity.getResources().getDisplayMetrics().density);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = super.getView(position, convertView, parent);
		// Gallery expects its own LayoutParams type on child views. Replacing the params on every
		// call also resizes reused convertViews, not just new ones.
		item.setLayoutParams(new Gallery.LayoutParams(size, size));
		return item;
	}
}
