/*
 * Hands local files to other apps and does plain file I/O: the view and play methods and openFile
 * all build an ACTION_VIEW intent through viewIntent, which wraps the path in a FileProvider
 * content Uri; the rest check sizes, resolve Uris to paths and copy or save bytes.
 */
package cn.com.pelrara.publicinspect.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：查看/播放多媒体、大小检查、Uri 转路径、保存。
 * 文件经 FileProvider（清单中的 ".fileprovider"，路径见 res/xml/file_paths.xml）交给其他应用。
 */
public final class FileUtil {
	private FileUtil() {
	}

	public static void viewPhoto(Context c, String path) {
		c.startActivity(viewIntent(c, path, "image/*"));
	}

	public static void playSound(Context c, String path) {
		c.startActivity(viewIntent(c, path, "audio/*"));
	}

	public static void playVideo(Context c, String path) {
		c.startActivity(viewIntent(c, path, "video/*"));
	}

	/** 按扩展名取 MIME 类型打开文件，未知类型用 {@code *}/{@code *}。 */
	public static Intent openFile(String path) {
		// The extension is lowercased before lookup, so "photo.JPG" finds the same type as
		// "photo.jpg".
		String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		// The application context is used, so FLAG_ACTIVITY_NEW_TASK is needed to start the intent
		// outside an activity.
		return viewIntent(PublicInspectApp.getInstance(), path, mime == null ? "*/*" : mime)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/** 文件不超过 maxKB 千字节时返回 true。 */
	public static boolean checkFileSize(String path, int maxKB) {
		// The limit is widened to long before multiplying; 300 KB allows 307200 bytes, and a
		// missing file has length 0 and passes.
		return new File(path).length() <= maxKB * 1024L;
	}

	/** 按配置的照片大小上限（SysConfig.getPhotoLimitSize()，KB）检查。 */
	public static boolean checkFileSize(String path) {
		return checkFileSize(path, SysConfig.getPhotoLimitSize());
	}

	/** file: Uri 取其路径，content: Uri 查询 _data 列；查不到返回 null。 */
	public static String uriToPath(Activity a, Uri uri) {
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = a.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
				null, null, null);
		if (cursor == null)
			return null;
		try {
			// An empty result, or a row whose _data is null, yields null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 把输入流全部写入输出流，写完或出错后关闭两者。 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}

	/** 写入文件（必要时建目录）；失败只记日志。 */
	public static void save2File(byte[] data, String path) {
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			// Errors are not rethrown, so callers cannot tell a failed save from a successful one.
			Logger.error("[FileUtil]", "save2File " + path, e);
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					Logger.error("[FileUtil]", "save2File close " + path, e);
				}
		}
	}

	private static Intent viewIntent(Context c, String path, String mime) {
		// The authority must match the provider declared in the manifest, and getUriForFile
		// rejects a path outside the roots that provider shares.
		Uri uri = FileProvider.getUriForFile(c, c.getPackageName() + ".fileprovider", new File(path));
		// The read grant lets the receiving app open the content Uri.
		return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime)
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	}
}
