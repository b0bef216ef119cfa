/*
 * Grid adapter over two lists owned by the caller: the current folder's paths, and the checked
 * paths, which it changes in place. toggle is the only place here where selection changes. It adds
 * or removes the path, refreshes the grid and reports the full checked list with the folder's
 * paths to MediaPickResult. Because both lists belong to the caller, the caller must call
 * notifyDataSetChanged after changing them itself.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity.ImageBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库的多选宫格：图片显示缩略图，视频显示视频图标，每项带勾选框。勾选变化时报告已选的和当前文件夹的全部文件；
 * 点图片时先选中它，再报告它在已选图片中的序号（点视频只切换勾选）。单选时选一项会取消其他项。
 */
public class MultimediaListAdapter extends BaseAdapter {
	/** 选择结果的接收者。 */
	public interface MediaPickResult {
		void onSelect(List<ImageBo> selected, List<String> all);

		void onPicClick(int targetIndex);
	}

	private final Context context;
	private final List<String> paths;
	/**
	 * Kept in selection order, which is the order the indices passed to onPicClick refer to.
	 */
	private final List<String> checked;
	private final boolean video;
	private final boolean multiple;
	private final MediaPickResult listener;

	/** paths 为当前文件夹的文件（完整路径），checked 为已选的文件（在各文件夹之间共用）。 */
	public MultimediaListAdapter(Context context, List<String> paths, List<String> checked, boolean video, boolean multiple,
			MediaPickResult listener) {
		this.context = context;
		this.paths = paths;
		this.checked = checked;
		this.video = video;
		this.multiple = multiple;
		this.listener = listener;
	}

	public int getCount() {
		return paths.size();
	}

	public String getItem(int position) {
		return paths.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused views still carry the previous position's listeners, so both click listeners are
		// set again below for every position.
		View item = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.g_media_grid_item, parent, false);
		final String path = paths.get(position);
		ImageView image = (ImageView) item.findViewById(R.id.id_item_image);
		if (video)
			image.setImageResource(R.drawable.video_default);
		else
			ImageLoader.getInstance().loadImage(path, image);
		CheckBox select = (CheckBox) item.findViewById(R.id.id_item_select);
		// The checked state is recomputed from the shared list on every bind, never kept in the
		// view.
		select.setChecked(checked.contains(path));
		select.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggle(path);
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping an unchecked picture checks it, and tapping a checked one leaves it
				// checked, so the index reported next is never -1. E.g. with checked [a, b],
				// tapping c gives [a, b, c] and reports 2.
				if (video || !checked.contains(path))
					toggle(path);
				if (!video)
					listener.onPicClick(checked.indexOf(path));
			}
		});
		return item;
	}

	private void toggle(String path) {
		// remove returns false when the path was not checked, so one call both unchecks and
		// detects the add case.
		if (!checked.remove(path)) {
			// In single mode the previous choice is cleared first, so a toggle leaves at most one
			// path.
			if (!multiple)
				checked.clear();
			checked.add(path);
		}
		notifyDataSetChanged();
		List<ImageBo> selected = new ArrayList<ImageBo>();
		// Builds a fresh ImageBo list on every change, so the listener never receives the live
		// checked list.
		for (String p : checked)
			selected.add(new ImageBo(p));
		// all is the current folder's list object itself, not a copy.
		listener.onSelect(selected, paths);
	}
}
