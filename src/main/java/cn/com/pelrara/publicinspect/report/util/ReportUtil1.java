/*
 * Connects the report screen's pickers with the media lists of a PublicReportBO or TaskBO. Capture
 * and pick requests start here or in ReportActivityUtil. Each add…Result method takes the returned
 * Intent, resolves file paths, shrinks oversized photos, inserts into the list and refreshes the
 * XGridView adapter. The camera's output path lives in picPath between takePhoto and
 * addPhotoResult, which is why it goes through saveInstanceState and restoreInstanceState.
 * initSpinners binds the main and sub event-type spinners to the report and replaces their
 * dropdowns with a bottom selector dialog.
 */
package cn.com.pelrara.publicinspect.report.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.dealhelper.ReportActivityUtil;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.PublicEventTypeDAO;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.widget.XGridView;
import cn.com.pelrara.publicinspect.widget.bottomselector.AddressSelector;
import cn.com.pelrara.publicinspect.widget.bottomselector.BaseBO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 上报页（ReportActivity）的多媒体与事件类型辅助，PublicReportBO + XGridView 版的 dealhelper.ReportActivityUtil。
 * 请求码：拍照 1、选照片 2、录音 3、选录音 4、录像 10、选视频 11、选位置 REQUEST_LOCATE。
 */
public class ReportUtil1 {
	public static final int TAKE_PHOTO_FROM_CAMERA = 1;
	public static final int REQUEST_LOCATE = 5;
	/** 多媒体类型（MultimediaBO.getType）。 */
	private static final int PHOTO = 0, AUDIO = 1, VIDEO = 2;
	private static final String KEY_PIC_PATH = "ReportUtil1.picPath";

	private final String logTag = "[ReportUtil1]";
	/**
	 * Second-resolution timestamp for file names. Two takePhoto calls in the same second get the
	 * same path, while createTempFile callers add random digits after it.
	 */
	private final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	/** 交给相机的照片文件。拍照期间 Activity 可能被重建，所以随 saveInstanceState 保存。 */
	private String picPath = "";

	public void saveInstanceState(Bundle outState) {
		outState.putString(KEY_PIC_PATH, picPath);
	}

	public void restoreInstanceState(Bundle savedInstanceState) {
		// Falls back to an empty path when the bundle holds none.
		picPath = savedInstanceState.getString(KEY_PIC_PATH, "");
	}

	/** 最近一次 takePhoto 交给相机的照片文件. */
	public String getPicPath() {
		return picPath;
	}

	/**
	 * 事件大类、小类下拉列表：本地库 MainType 表中的公众事件大类（eventTypeID 非空时只取该事件类型的），
	 * 选中项的 ID 与 EventTypeID 写入上报；小类列表为所选大类的小类（PublicEventTypeDAO），选中项的 ID 写入上报。
	 * 点按任一下拉列表时从底部的分级选择器（AddressSelector：大类，再小类）选择。
	 */
	public void initSpinners(final Activity activity, final PublicReportBO report, Spinner spnEventType,
			final Spinner spnMainType, final Spinner spnSubType, String eventTypeID) {
		// A null or empty eventTypeID loads every main type; otherwise only rows whose EventTypeID
		// matches.
		boolean all = eventTypeID == null || "".equals(eventTypeID);
		final List<HashMap<String, String>> types = DBHelper.query("MainType", new String[] { "ID", "Name", "EventTypeID" },
				all ? null : "EventTypeID = ?", all ? null : new String[] { eventTypeID }, new ICursorProcessor() {
					@Override
					public Object convert(Object cursor) {
						// Column indexes follow the column array passed to the query: 0 is ID, 1
						// Name, 2 EventTypeID; the spinner shows Name.
						Cursor c = (Cursor) cursor;
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("ID", c.getString(0));
						item.put("Name", c.getString(1));
						item.put("EventTypeID", c.getString(2));
						return item;
					}
				}, null, null, "ID", null);
		SimpleAdapter adapter = new SimpleAdapter(activity, types, android.R.layout.simple_spinner_item,
				new String[] { "Name" }, new int[] { android.R.id.text1 });
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnMainType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// The subtype is cleared only when the main type really changes, so a restored report
			// keeps its subtype when the spinner reselects its stored main type.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 换了大类时原来的小类不再适用
				if (!types.get(position).get("ID").equals(report.getMainTypeID()))
					report.setSubTypeID("");
				report.setMainTypeID(types.get(position).get("ID"));
				report.setEventTypeID(types.get(position).get("EventTypeID"));
				showSubTypes(activity, report, spnSubType);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				report.setMainTypeID("");
			}
		});
		spnMainType.setAdapter(adapter);
		// 恢复的上报保留原来的大类
		for (int i = 0; i < types.size(); i++)
			if (types.get(i).get("ID").equals(report.getMainTypeID()))
				spnMainType.setSelection(i);

		// Returning true consumes every touch, so the spinners' own dropdowns never open; lifting
		// the finger on either spinner opens the bottom selector instead.
		View.OnTouchListener openSelector = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					chooseEventType(activity, report, types, spnMainType, spnSubType);
				return true;
			}
		};
		spnMainType.setOnTouchListener(openSelector);
		spnSubType.setOnTouchListener(openSelector);
	}

	/** 小类下拉列表列出上报所选大类的小类，并选中上报的小类（没有时选第一项）。 */
	private static void showSubTypes(Activity activity, final PublicReportBO report, Spinner spnSubType) {
		// parseInt falls back to 0 when the report's main type ID is empty or not numeric, and the
		// subtypes for 0 are loaded.
		final List<BaseBO> subTypes = PublicEventTypeDAO.getPublicSubTypeList(TypeConvert.parseInt(report.getMainTypeID(), 0));
		ArrayAdapter<BaseBO> adapter = new ArrayAdapter<BaseBO>(activity, android.R.layout.simple_spinner_item, subTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Replaced on every call together with the adapter, so a position always indexes the
		// subtype list currently shown.
		spnSubType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				report.setSubTypeID(String.valueOf(subTypes.get(position).id));
			}

			public void onNothingSelected(AdapterView<?> parent) {
				report.setSubTypeID("");
			}
		});
		spnSubType.setAdapter(adapter);
		// Clears the subtype left over from a previous main type when the new one has no subtypes.
		if (subTypes.isEmpty())
			report.setSubTypeID("");
		for (int i = 0; i < subTypes.size(); i++)
			if (String.valueOf(subTypes.get(i).id).equals(report.getSubTypeID()))
				spnSubType.setSelection(i);
	}

	/** 底部分级选择器：选定的大类、小类写入上报并在两个下拉列表中选中。 */
	private static void chooseEventType(final Activity activity, final PublicReportBO report,
			final List<HashMap<String, String>> types, final Spinner spnMainType, final Spinner spnSubType) {
		// The dialog has no title, sits at the bottom of the screen and spans its full width;
		// llCancel only dismisses it.
		AddressSelector selector = new AddressSelector(activity);
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(selector.getView());
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		selector.getView().findViewById(R.id.llCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		selector.setOnSelectedListener(new AddressSelector.OnSelectedListener() {
			public void onSelected(List<BaseBO> selected) {
				dialog.dismiss();
				// selected.get(0) is the main type and an optional second element is the subtype.
				// The report's main type is written before setSelection, so the main spinner's
				// listener finds the IDs equal and does not clear the chosen subtype; showSubTypes
				// below then reselects that subtype.
				report.setSubTypeID(selected.size() > 1 ? String.valueOf(selected.get(1).id) : "");
				for (int i = 0; i < types.size(); i++)
					if (types.get(i).get("ID").equals(String.valueOf(selected.get(0).id))) {
						report.setMainTypeID(types.get(i).get("ID"));
						report.setEventTypeID(types.get(i).get("EventTypeID"));
						spnMainType.setSelection(i);
					}
				showSubTypes(activity, report, spnSubType);
			}
		});
		dialog.show();
	}

	/** 拍照：相机把照片写到照片目录下的新文件 picPath。 */
	public void takePhoto(Activity activity, int requestCode) {
		// Assigned before the camera starts because addPhotoResult reads the photo back from this
		// path.
		picPath = SysConfig.getPicRoot() + fileNameFormat.format(new Date()) + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The FileProvider authority is the package name plus ".fileprovider" and must match a
		// provider the app declares; the grant flag lets the camera app write through the content
		// Uri.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(picPath)));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 录音（SoundRecorder，请求码 3）。 */
	public void recordSound(Activity activity) {
		// Each delegating call builds a new ReportActivityUtil, so no state is kept with it
		// between requests.
		new ReportActivityUtil().recordSound(activity);
	}

	/** 录像：系统相机，低画质，最长 30 秒（请求码 10）。 */
	public void takeVideo(Activity activity) {
		new ReportActivityUtil().takeVideo(activity);
	}

	public void addPhoto(Activity activity, int requestCode) {
		addMedia(activity, requestCode, PHOTO);
	}

	/** 选录音（MusicPickerActivity，请求码 4）。 */
	public void addSound(Activity activity) {
		new ReportActivityUtil().addSound(activity);
	}

	/** 从本地选文件，type 0 照片，1 录音，2 视频；照片与视频可多选。 */
	public void addMedia(Activity activity, int requestCode, int type) {
		new ReportActivityUtil().addMedia(activity, requestCode, type);
	}

	/** 拍照（请求码 1）或选照片的结果：超限的照片压缩后加入上报。 */
	public void addPhotoResult(Activity activity, int requestCode, Intent data, PublicReportBO report,
			XGridView grid, ViewGroup galleryView) {
		addPhotoResult(activity, requestCode, data, report.getPhotoList(), grid, galleryView);
	}

	/** 案件详情添加的照片，加入案件（批转时随之上传）。 */
	public void addPhotoResult(Activity activity, int requestCode, Intent data, TaskBO task, XGridView grid) {
		addPhotoResult(activity, requestCode, data, task.getPhotoList(), grid, null);
	}

	public void addSoundResult(Activity activity, int requestCode, Intent data, TaskBO task, XGridView grid) {
		addResult(activity, data, Directory.DIR_MEDIA.toString(), ".amr", task.getSoundList(), AUDIO, grid, null);
	}

	public void addVideoResult(Activity activity, int requestCode, Intent data, TaskBO task, XGridView grid) {
		addResult(activity, data, Directory.DIR_MEDIA.toString(), ".mp4", task.getVideoList(), VIDEO, grid, null);
	}

	private void addPhotoResult(Activity activity, int requestCode, Intent data, List<MultimediaBO> photos,
			XGridView grid, ViewGroup galleryView) {
		// For the camera, success is judged by whether the file exists. The photo is fitted in
		// place, so an oversized capture is overwritten by its compressed copy.
		if (requestCode == TAKE_PHOTO_FROM_CAMERA) {
			if (!new File(picPath).exists()) {
				Toast.makeText(activity, "拍摄照片失败.", Toast.LENGTH_LONG).show();
				return;
			}
			String path = fitPhoto(activity, picPath, picPath);
			if (path != null)
				addToList(activity, photos, new MultimediaBO(path, PHOTO), grid, galleryView);
			return;
		}
		// Picked photos are never overwritten: with a null dest, fitPhoto writes any compressed
		// copy to a new file.
		for (String src : resultPaths(activity, data, SysConfig.getPicRoot(), ".jpg")) {
			String path = fitPhoto(activity, src, null);
			if (path != null)
				addToList(activity, photos, new MultimediaBO(path, PHOTO), grid, galleryView);
		}
	}

	public void addSoundResult(Activity activity, int requestCode, Intent data, PublicReportBO report,
			XGridView grid, ViewGroup galleryView) {
		addResult(activity, data, Directory.DIR_MEDIA.toString(), ".amr", report.getSoundList(), AUDIO, grid, galleryView);
	}

	public void addVideoResult(Activity activity, int requestCode, Intent data, PublicReportBO report,
			XGridView grid, ViewGroup galleryView) {
		addResult(activity, data, Directory.DIR_MEDIA.toString(), ".mp4", report.getVideoList(), VIDEO, grid, galleryView);
	}

	private void addResult(Activity activity, Intent data, String dir, String defaultExt, List<MultimediaBO> list, int type,
			XGridView grid, ViewGroup galleryView) {
		for (String path : resultPaths(activity, data, dir, defaultExt))
			addToList(activity, list, new MultimediaBO(path, type), grid, galleryView);
	}

	/** 只从上报中移除，不删文件。 */
	public void removePhoto(PublicReportBO report, XGridView grid, int position) {
		report.getPhotoList().remove(position);
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
	}

	public void removeSound(PublicReportBO report, XGridView grid, int position) {
		// position is an index into the sound list, not a grid position; in the combined
		// MediaAdapter grid the photo count must be subtracted first.
		report.getSoundList().remove(position);
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
	}

	public void removeVideo(PublicReportBO report, XGridView grid, int position) {
		// Likewise an index into the video list; photos and sounds both come before videos in the
		// combined grid.
		report.getVideoList().remove(position);
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
	}

	/** 确认后从上报中移除并删除文件。 */
	public void deletePhoto(Activity activity, PublicReportBO report, XGridView grid, int position) {
		delete(activity, report.getPhotoList(), grid, position, "图片", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	public void deleteSound(Activity activity, PublicReportBO report, XGridView grid, int position) {
		delete(activity, report.getSoundList(), grid, position, "声音", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
	}

	public void deleteVideo(Activity activity, PublicReportBO report, XGridView grid, int position) {
		delete(activity, report.getVideoList(), grid, position, "视频", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
	}

	private void delete(final Activity activity, final List<MultimediaBO> list, final XGridView grid,
			final int position, String name, final Uri store) {
		// Read before the dialog opens. The canMediaBeDeleted check comes first, so a file being
		// uploaded is neither removed from the list nor deleted.
		final String file = list.get(position).getFile();
		if (!MultimediaBO.canMediaBeDeleted(file)) {
			Toast.makeText(activity, "此" + name + "正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
			return;
		}
		new AlertDialog.Builder(activity).setTitle("删除" + name).setMessage("确定删除该" + name + "文件吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						list.remove(position);
						try {
							// Removes the MediaStore row whose _data equals the path so galleries
							// stop listing the file. A RuntimeException from the provider is only
							// logged, so the file is still deleted and the grid refreshed.
							activity.getContentResolver().delete(store, "_data=?", new String[] { file });
						} catch (RuntimeException e) {
							Logger.error(logTag, "[delete]" + file, e);
						}
						new File(file).delete();
						((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 加入列表（同一文件只加一次），刷新宫格并显示它（上报页的 galleryView）。视频加在末尾的“添加”占位项（类型 100）之前。 */
	private static void addToList(Activity activity, List<MultimediaBO> list, MultimediaBO media, XGridView grid,
			ViewGroup galleryView) {
		// Duplicates are detected by equal file path strings only.
		for (MultimediaBO m : list)
			if (m.getFile().equals(media.getFile())) {
				Toast.makeText(activity, "该文件已在列表中.", Toast.LENGTH_SHORT).show();
				return;
			}
		// Steps back over trailing placeholders. Example: [v1, placeholder] starts at 2, moves to
		// 1, and the insert gives [v1, new, placeholder]; a list with no placeholder simply gets
		// the item appended.
		int at = list.size();
		while (at > 0 && list.get(at - 1).getType() == 100)
			at--;
		list.add(at, media);
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		if (galleryView != null)
			galleryView.setVisibility(View.VISIBLE);
	}

	/** 选择结果中各个文件的路径（多选的结果为 ClipData 的每一项，见 resultPath），无法选择的略去。 */
	public List<String> resultPaths(Activity activity, Intent data, String dir, String defaultExt) {
		// A multi-select result carries ClipData with one Uri per item, and each is wrapped in a
		// new Intent so resultPath can read it through getData. Without ClipData the loop runs
		// once over data itself. A null data gives one failure toast and an empty list.
		ClipData clip = data == null ? null : data.getClipData();
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < (clip == null ? 1 : clip.getItemCount()); i++) {
			String path = resultPath(activity, clip == null ? data : new Intent().setData(clip.getItemAt(i).getUri()), dir,
					defaultExt);
			if (path != null)
				paths.add(path);
		}
		return paths;
	}

	/**
	 * 选择结果的文件路径。content: Uri 查不到可读的文件时（内容提供者没有 _data 列或无权读取），
	 * 把内容复制到 dir 下的新文件。失败时提示并返回 null。
	 */
	public String resultPath(Activity activity, Intent data, String dir, String defaultExt) {
		Uri uri = data == null ? null : data.getData();
		if (uri != null) {
			try {
				// The direct path is used only when FileUtil.uriToPath returns one that can be
				// read. A RuntimeException from the lookup is logged at debug level and falls
				// through to copying.
				String path = FileUtil.uriToPath(activity, uri);
				if (path != null && new File(path).canRead())
					return path;
			} catch (RuntimeException e) {
				Logger.debug(logTag, "[resultPath]" + uri + ": " + e);
			}
			// The copy's extension comes from the provider's MIME type, for example image/png
			// gives .png; defaultExt is used when no extension is known.
			String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
			try {
				File copy = File.createTempFile(fileNameFormat.format(new Date()) + "_", ext == null ? defaultExt : "." + ext,
						new File(dir));
				FileUtil.copy(activity.getContentResolver().openInputStream(uri), new FileOutputStream(copy));
				return copy.getPath();
			} catch (Exception e) {
				Logger.error(logTag, "[resultPath]" + uri, e);
			}
		}
		// Reached when the Intent has no Uri or the copy failed.
		Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
		return null;
	}

	/**
	 * 照片长边超过 SysConfig.getPhotoWidtHeigth() 或大小超过 SysConfig.getPhotoLimitSize() KB 时，缩小并压缩成 JPEG
	 * 存到 dest（null 为照片目录下的新文件）。返回要加入上报的路径，无法读取或压缩失败时提示并返回 null。
	 */
	private String fitPhoto(Activity activity, String src, String dest) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, opts);
		// Read from the bounds-only decode; an undecodable file leaves both sizes at -1, which the
		// check below turns into a failure toast.
		int longSide = Math.max(opts.outWidth, opts.outHeight), maxSide = SysConfig.getPhotoWidtHeigth();
		long limit = SysConfig.getPhotoLimitSize() * 1024L;
		if (longSide <= 0) {
			Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
			return null;
		}
		// The source is kept as it is only when its long side is within maxSide and
		// FileUtil.checkFileSize also accepts it.
		if (longSide <= maxSide && FileUtil.checkFileSize(src))
			return src;
		Toast.makeText(activity, "您拍摄的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。",
				Toast.LENGTH_LONG).show();
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		// Doubles the sample size until the long side fits. Example: a 4000-pixel long side with
		// maxSide 1280 goes 4000, 2000, 1000, giving inSampleSize 4.
		while (longSide / opts.inSampleSize > maxSide)
			opts.inSampleSize *= 2;
		Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
		byte[] jpeg = null;
		// Recompresses from quality 90 down in steps of 10 until the JPEG is at most limit bytes;
		// the last attempt is quality 10. A null bitmap skips the loop and leaves jpeg null.
		for (int quality = 90; bitmap != null && quality > 0 && (jpeg == null || jpeg.length > limit); quality -= 10) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			jpeg = out.toByteArray();
		}
		try {
			// A failed decode and a JPEG still over the limit after quality 10 both end in the
			// failure toast, and nothing is written.
			if (jpeg == null || jpeg.length > limit)
				throw new IllegalStateException("JPEG " + (jpeg == null ? "null" : jpeg.length + " bytes"));
			if (dest == null)
				dest = File.createTempFile(fileNameFormat.format(new Date()) + "_", ".jpg", new File(SysConfig.getPicRoot()))
						.getPath();
			FileUtil.save2File(jpeg, dest);
			return dest;
		} catch (Exception e) {
			Logger.error(logTag, "[fitPhoto]" + src, e);
			Toast.makeText(activity, "压缩图片失败.", Toast.LENGTH_LONG).show();
			return null;
		}
	}
}
