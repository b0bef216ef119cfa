/*
 * Flattens three media lists into one grid in a fixed order (photos, then sounds, then videos), so
 * getCount and getItem turn a single position into a list and an index. getView picks each cell's
 * image by media type. It also starts a background download for a server photo not yet on disk,
 * and decodes local photos as subsampled thumbnails. The lists are held by reference, so code that
 * adds or removes items must call notifyDataSetChanged afterwards. The downloading set is only
 * touched on the main thread: from getView and from the posted download callback.
 */
package cn.com.pelrara.publicinspect.report.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaDAO;

import java.io.File;
import java.util.HashSet;

import java.util.List;

/**
 * 上报或案件的多媒体宫格：先照片，再录音，再视频（与 ReportActivity、TaskMediaItemClickListener 的下标换算一致）。
 * 照片显示缩略图，录音/视频显示图标，类型 100 的占位项显示 addImgResId；选中项加底色。
 */
public class MediaAdapter extends BaseAdapter {
	/** 缩略图的目标边长（像素）。 */
	private static final int THUMB_SIZE = 160;
	private final Context context;
	private final List<MultimediaBO> photos, sounds, videos;
	private final int addImgResId;
	/**
	 * -1 means no cell is highlighted; setSelectedPosition only stores the value, so a
	 * notifyDataSetChanged is needed before the highlight shows.
	 */
	private int selectedPosition = -1;
	/** 正在从服务器取回的文件。 */
	private final HashSet<String> downloading = new HashSet<String>();

	public MediaAdapter(Context context, PublicReportBO report, int addImgResId) {
		this(context, report.getPhotoList(), report.getSoundList(), report.getVideoList(), addImgResId);
	}

	/** 案件详情的宫格：视频列表末尾没有“添加”占位项（类型 100）时补上。 */
	public MediaAdapter(Context context, TaskBO task, int addImgResId) {
		this(context, task.getPhotoList(), task.getSoundList(), task.getVideoList(), addImgResId);
		// Stops at any existing type-100 item, so the placeholder is appended at most once to a
		// given list.
		for (MultimediaBO media : videos)
			if (media.getType() == 100)
				return;
		// The placeholder has an empty file path; getView draws it with addImgResId and the add
		// label.
		videos.add(new MultimediaBO("", 100, true));
	}

	protected MediaAdapter(Context context, List<MultimediaBO> photos, List<MultimediaBO> sounds, List<MultimediaBO> videos,
			int addImgResId) {
		this.context = context;
		this.photos = photos;
		this.sounds = sounds;
		this.videos = videos;
		this.addImgResId = addImgResId;
	}

	/** 宫格项不带删除图标（移除、删除走长按菜单），所以只有 false 一种用法。 */
	public void setIsShowDeleteImg(boolean show) {
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		// Example: 3 photos, 2 sounds and 1 video give 6 cells.
		return photos.size() + sounds.size() + videos.size();
	}

	@Override
	public MultimediaBO getItem(int position) {
		// Example with 3 photos and 2 sounds: position 4 is sounds.get(1) and position 5 is
		// videos.get(0).
		if (position < photos.size())
			return photos.get(position);
		if (position < photos.size() + sounds.size())
			return sounds.get(position - photos.size());
		return videos.get(position - photos.size() - sounds.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.report_img_item, parent, false);
		ImageView img = (ImageView) item.findViewById(R.id.img);
		TextView label = (TextView) item.findViewById(R.id.img_label);
		MultimediaBO media = getItem(position);
		// Cleared first because a recycled convertView still carries the previous cell's label.
		label.setText("");
		if (media.getType() == 100) {
			img.setImageResource(addImgResId);
			label.setText("添加");
		} else if (media.getType() == 1) {
			img.setImageResource(R.drawable.voice_default);
			label.setText("录音");
		} else if (media.getType() == 2) {
			img.setImageResource(R.drawable.video_default);
			label.setText("视频");
		} else if (media.getHttpPath() != null && !new File(media.getFile()).exists()) {
			img.setImageBitmap(null);
			label.setText("下载中");
			download(media);
		} else
			img.setImageBitmap(thumbnail(media.getFile()));
		// Set on every call, transparent included, so a recycled view does not keep an old
		// highlight.
		img.setBackgroundColor(position == selectedPosition ? context.getResources().getColor(R.color.media_item_selected)
				: Color.TRANSPARENT);
		return item;
	}

	/** 在后台取回服务器上的照片，完成后刷新宫格（失败的项不再自动重试）。 */
	private void download(final MultimediaBO media) {
		// HashSet.add returns false when the path is already present, so a download already in
		// flight is not started twice.
		if (!downloading.add(media.getFile()))
			return;
		// Created before the thread starts so the result is posted back to the main looper, where
		// notifyDataSetChanged has to run.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				if (MultimediaDAO.download(media))
					main.post(new Runnable() {
						public void run() {
							downloading.remove(media.getFile());
							notifyDataSetChanged();
						}
					});
			}
		}, "MediaAdapter.download").start();
	}

	/** 按 THUMB_SIZE 缩小解码，文件无法解码时为 null。 */
	private static Bitmap thumbnail(String file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		// Doubles the sample size while the short side would still be at least THUMB_SIZE after
		// one more halving. Example: a 1200×900 photo goes to 2 (450 ≥ 160), then 4 (225 ≥ 160),
		// and stops because 900/8 = 112, so it is decoded at 300×225. An undecodable file leaves
		// outWidth and outHeight at -1, the loop never runs, and the second decode returns null.
		while (Math.min(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= THUMB_SIZE)
			opts.inSampleSize *= 2;
		return BitmapFactory.decodeFile(file, opts);
	}
}
