/*
 * Folder-based picker for local images or videos. onCreate derives the media type from the intent,
 * builds the grid around currentPaths and checkedPaths, and starts MediaScanTask on its own
 * thread. The scan task, GalleryFolderHandler and the file filters reach folders, folderPaths,
 * maxCount, largestFolder and the handler through the static accessors. selectedImages changes
 * only through setSelectedImages, and finishWithSelection returns that list rather than
 * checkedPaths. Previews open GalleryActivity and come back through onActivityResult.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.FileModifiedComparator;
import cn.com.pelrara.publicinspect.GalleryFolderHandler;
import cn.com.pelrara.publicinspect.GalleryMediaFilter;
import cn.com.pelrara.publicinspect.GalleryMediaNameFilter;
import cn.com.pelrara.publicinspect.GalleryPickResultListener;
import cn.com.pelrara.publicinspect.MediaScanTask;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity.ImageBo;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图库：应答 ACTION_GET_CONTENT（image/* 选图片，video/* 选视频）。MediaScanTask 在后台按系统媒体库找出含图片（视频）的
 * 文件夹，GalleryFolderHandler 选出文件最多的文件夹显示在宫格中（MultimediaListAdapter，最新的在前），底部可换文件夹、
 * 预览（GalleryActivity）和“选择”。extra EXTRA_ALLOW_MULTIPLE 为 true 时可多选。结果的 data 为第一个所选文件的 Uri，
 * ClipData 为全部所选文件的 Uri。
 */
public class PelraraGalleryActivity extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_PREVIEW = 1;
	private int mediaType;
	private boolean multiple;
	private Dialog loadingDialog;
	private Handler handler;
	private final List<ImageFloder> folders = new ArrayList<ImageFloder>();
	private final Set<String> folderPaths = new HashSet<String>();
	/**
	 * The running maximum file count, paired with largestFolder, that onScanFinished logs.
	 */
	private int maxCount;
	private File largestFolder;
	private ImageFloder currentFolder;
	/** 当前文件夹的文件与已选文件（完整路径）。 */
	private final ArrayList<String> currentPaths = new ArrayList<String>();
	private final ArrayList<String> checkedPaths = new ArrayList<String>();
	/**
	 * Starts empty, so finishWithSelection refuses to finish until the list is replaced with a
	 * non-empty one.
	 */
	private ArrayList<ImageBo> selectedImages = new ArrayList<ImageBo>();
	private GalleryPickResultListener pickResult;
	private MultimediaListAdapter adapter;
	private TextView dirView, previewButton, selectButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.g_pelrara_gallery_activity);
		String type = getIntent().getType();
		mediaType = type != null && type.startsWith("video/") ? 1 : 0;
		multiple = getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
		setTitle(mediaType == 1 ? "选择视频" : "选择图片");
		dirView = (TextView) findViewById(R.id.id_choose_dir);
		dirView.setText(mediaType == 1 ? "没有找到视频" : "没有找到图片");
		previewButton = (TextView) findViewById(R.id.id_preview);
		// With no preview button for videos, the preview branch of onClick cannot fire in video
		// mode.
		previewButton.setVisibility(mediaType == 1 ? View.GONE : View.VISIBLE);
		selectButton = (TextView) findViewById(R.id.id_select);
		for (View v : new View[] { dirView, previewButton, selectButton })
			v.setOnClickListener(this);
		pickResult = new GalleryPickResultListener(this);
		// The adapter holds currentPaths and checkedPaths themselves, so any in-place change to
		// them must be followed by notifyDataSetChanged.
		adapter = new MultimediaListAdapter(this, currentPaths, checkedPaths, mediaType == 1, multiple, pickResult);
		((GridView) findViewById(R.id.id_gridView)).setAdapter(adapter);
		// Reports the empty selection once, before scanning starts.
		pickResult.onSelect(selectedImages, currentPaths);
		// Created on the UI thread, so messages the scan thread sends through getHandler are
		// handled there.
		handler = new GalleryFolderHandler(this);
		// This class never dismisses the dialog itself; it is reachable through getLoadingDialog.
		loadingDialog = ProgressDialog.show(this, null, "正在扫描...");
		new Thread(new MediaScanTask(this), "MediaScanTask").start();
	}

	public void onClick(View v) {
		// Ignored until the scan has produced at least one folder.
		if (v == dirView && !folders.isEmpty()) {
			String[] names = new String[folders.size()];
			for (int i = 0; i < names.length; i++)
				names[i] = folders.get(i).getName() + "（" + folders.get(i).getCount() + "）";
			// indexOf gives -1 when no folder is current, which leaves no item checked in the
			// dialog.
			new AlertDialog.Builder(this).setTitle("选择文件夹").setSingleChoiceItems(names, folders.indexOf(currentFolder),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							selected(folders.get(which));
						}
					}).show();
		} else if (v == previewButton) {
			// With nothing checked, preview shows the whole current folder; otherwise it shows
			// only the checked files, starting at index 0 in both cases.
			List<String> paths = checkedPaths.isEmpty() ? currentPaths : checkedPaths;
			if (!paths.isEmpty())
				previewImages(this, toImageBoList(this, paths), multiple, true, 0);
		} else if (v == selectButton) {
			finishWithSelection();
		}
	}

	/** 宫格显示这个文件夹的文件，最新的在前。 */
	public void selected(ImageFloder folder) {
		currentFolder = folder;
		// Cleared and refilled in place, because the adapter holds this same list object.
		currentPaths.clear();
		currentPaths.addAll(list(this, folder.getDir(), new GalleryMediaFilter(this)));
		adapter.notifyDataSetChanged();
		dirView.setText(folder.getName() + "（" + currentPaths.size() + "）");
		// checkedPaths is kept across folder changes and reported again with the new folder's
		// paths.
		pickResult.onSelect(toImageBoList(this, checkedPaths), currentPaths);
	}

	/** 预览时点了“选择”：多选时加入所选，单选时选定它并返回。 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the preview, or any other request, leaves the selection untouched.
		if (requestCode != REQUEST_PREVIEW || resultCode != RESULT_OK)
			return;
		String path = data.getStringExtra("path");
		if (!multiple)
			checkedPaths.clear();
		// The contains check keeps a path that was already checked in the grid from being listed
		// twice.
		if (!checkedPaths.contains(path))
			checkedPaths.add(path);
		adapter.notifyDataSetChanged();
		pickResult.onSelect(toImageBoList(this, checkedPaths), currentPaths);
		// finishWithSelection reads selectedImages, so it depends on the onSelect call just above
		// having updated that list.
		if (!multiple)
			finishWithSelection();
	}

	private void finishWithSelection() {
		// An empty selection keeps the screen open with a toast and returns nothing.
		if (selectedImages.isEmpty()) {
			Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent result = new Intent();
		ClipData clip = null;
		for (ImageBo image : selectedImages) {
			Uri uri = Uri.fromFile(new File(image.getPath()));
			// The first file becomes both getData() and the first clip item, and later files go
			// only into the clip, e.g. three picks give data = first and a clip of three.
			if (clip == null) {
				result.setData(uri);
				// newRawUri labels the clip "media" and stores the Uri without asking a
				// ContentResolver for its type.
				clip = ClipData.newRawUri("media", uri);
			} else {
				clip.addItem(new ClipData.Item(uri));
			}
		}
		result.setClipData(clip);
		setResult(RESULT_OK, result);
		finish();
	}

	/** 目录中 filter 接受的文件（完整路径），最新的在前。 */
	@SuppressWarnings("unchecked")
	private static List<String> list(PelraraGalleryActivity a, String dir, FilenameFilter filter) {
		// File.list returns null for a missing or unreadable directory, and then the result is an
		// empty list.
		String[] names = new File(dir).list(filter);
		List<String> paths = new ArrayList<String>();
		if (names == null)
			return paths;
		// The order comes from FileModifiedComparator, which is given the directory so it can
		// resolve each name.
		Arrays.sort(names, new FileModifiedComparator(a, dir));
		for (String name : names)
			paths.add(dir + "/" + name);
		return paths;
	}

	public static Dialog getLoadingDialog(PelraraGalleryActivity a) {
		return a.loadingDialog;
	}

	/** 默认显示的文件夹：文件最多的那个；没有文件夹时为 null。 */
	public static ImageFloder pickDefaultFolder(List<ImageFloder> folders) {
		ImageFloder best = null;
		// Strict > keeps the first folder among ties, e.g. counts 5, 9, 9 choose the first 9; an
		// empty list gives null.
		for (ImageFloder folder : folders)
			if (best == null || folder.getCount() > best.getCount())
				best = folder;
		return best;
	}

	public static List<ImageFloder> getFolders(PelraraGalleryActivity a) {
		return a.folders;
	}

	public static void setCurrentFolder(PelraraGalleryActivity a, ImageFloder folder) {
		a.currentFolder = folder;
	}

	/** 1 为视频，0 为图片。 */
	public static int getMediaType(PelraraGalleryActivity a) {
		return a.mediaType;
	}

	public static Set<String> getFolderPaths(PelraraGalleryActivity a) {
		return a.folderPaths;
	}

	/** 目录中最新的一个文件（文件夹的封面），没有时为 null。 */
	public static String getFirstImagePath(PelraraGalleryActivity a, String dir) {
		List<String> paths = list(a, dir, new GalleryMediaNameFilter(a));
		// The first entry is the newest because list sorts that way.
		return paths.isEmpty() ? null : paths.get(0);
	}

	/** 目前文件最多的文件夹的文件数。 */
	public static int getMaxCount(PelraraGalleryActivity a) {
		return a.maxCount;
	}

	public static void setMaxFolderCount(PelraraGalleryActivity a, int count) {
		a.maxCount = count;
	}

	public static void setLargestFolder(PelraraGalleryActivity a, File folder) {
		a.largestFolder = folder;
	}

	/** 扫描线程结束前调用。 */
	public static void onScanFinished(PelraraGalleryActivity a) {
		// Only logs; largestFolder is still null, and prints as null, if it was never set.
		Logger.info("[PelraraGalleryActivity]", "扫描完成：" + a.folders.size() + " 个文件夹，文件最多的是 " + a.largestFolder + "（"
				+ a.maxCount + "）");
	}

	public static Handler getHandler(PelraraGalleryActivity a) {
		return a.handler;
	}

	public static void setSelectedImages(PelraraGalleryActivity a, ArrayList<ImageBo> images) {
		// Stores the given list as is, without copying it.
		a.selectedImages = images;
	}

	public static TextView getPreviewButton(PelraraGalleryActivity a) {
		return a.previewButton;
	}

	public static TextView getSelectButton(PelraraGalleryActivity a) {
		return a.selectButton;
	}

	public static List<String> getCheckedPaths(PelraraGalleryActivity a) {
		return a.checkedPaths;
	}

	public static List<ImageBo> toImageBoList(PelraraGalleryActivity a, List<String> paths) {
		ArrayList<ImageBo> images = new ArrayList<ImageBo>();
		for (String path : paths)
			images.add(new ImageBo(path));
		return images;
	}

	/** 列表的副本（预览期间所选可能变化）。 */
	public static List<ImageBo> snapshot(List<ImageBo> images) {
		// A shallow copy: the ImageBo objects are shared and only the list is new.
		return new ArrayList<ImageBo>(images);
	}

	/** true 为多选。 */
	public static boolean getSelectMode(PelraraGalleryActivity a) {
		return a.multiple;
	}

	/** 在 GalleryActivity 中从第 index 张起预览；selectable 时可在预览中选择。 */
	public static void previewImages(PelraraGalleryActivity a, List<ImageBo> images, boolean multiple, boolean selectable,
			int index) {
		ArrayList<String> paths = new ArrayList<String>();
		for (ImageBo image : images)
			paths.add(image.getPath());
		// Only paths cross to GalleryActivity, as a string list plus index, multiple and
		// selectable extras. A choice comes back through onActivityResult under REQUEST_PREVIEW.
		a.startActivityForResult(new Intent(a, GalleryActivity.class).putStringArrayListExtra("paths", paths)
				.putExtra("index", index).putExtra("multiple", multiple).putExtra("selectable", selectable), REQUEST_PREVIEW);
	}
}
