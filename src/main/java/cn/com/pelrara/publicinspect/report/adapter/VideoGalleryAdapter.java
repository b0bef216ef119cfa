/*
 * Video-only grid built on MediaAdapter with empty photo and sound lists, so every position
 * indexes videos directly and cells show the video icon.
 */
package cn.com.pelrara.publicinspect.report.adapter;

import android.app.Activity;

import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 视频画廊（ReportActivityUtil.initVideoGallery）：每项一个视频图标.
 */
public class VideoGalleryAdapter extends MediaAdapter {
	public VideoGalleryAdapter(Activity activity, ArrayList<MultimediaBO> videos) {
		super(activity, Collections.<MultimediaBO> emptyList(), Collections.<MultimediaBO> emptyList(), videos, 0);
	}
}
