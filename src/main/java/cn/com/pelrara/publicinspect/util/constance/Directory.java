/*
 * Each constant names a folder; concatenation such as DIR_UPDATE + name calls toString, which
 * rebuilds the path and runs mkdirs on every use.
 */
package cn.com.pelrara.publicinspect.util.constance;

import android.os.Environment;

import cn.com.pelrara.publicinspect.PublicInspectApp;

import java.io.File;

/**
 * 本地目录。toString() 返回以分隔符结尾的绝对路径并确保目录存在；
 * SDCARD_PATH 是外部存储根目录，其余都在应用的外部文件目录（ROOT_PATH）下。
 */
public enum Directory {
	SDCARD_PATH(null),
	/**
	 * The empty sub-path resolves to the external files directory itself.
	 */
	ROOT_PATH(""),
	DIR_MEDIA("media"),
	DIR_TEMP_MEDIA("media/temp"),
	DIR_UPDATE("update"),
	CACHE_HEADIMAGE("cache/head"),
	CACHE_VIEWSIMAGE("cache/views"),
	FILE_CONFIG("config");

	/** 下载的更新安装包文件名（UpdateBusiness.NAME_APK 须与之相同）。 */
	private static final String APK_NAME = "publicinspect.apk";

	private final String sub;

	Directory(String sub) {
		this.sub = sub;
	}

	@Override
	public String toString() {
		File dir = sub == null ? Environment.getExternalStorageDirectory()
				: new File(PublicInspectApp.getInstance().getExternalFilesDir(null), sub);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** 更新安装包的本地完整路径。 */
	public static String getApkLocalPath() {
		// Concatenation invokes DIR_UPDATE.toString, so the update directory exists before the
		// path is returned.
		return DIR_UPDATE + APK_NAME;
	}
}
