/*
 * Reads version names through PackageManager, both for the installed app and for an APK file on
 * disk.
 */
package cn.com.pelrara.publicinspect.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 客户端升级：版本号读取。
 */
public final class UpdateBusiness {
	/** 下载的安装包文件名（与Directory.getApkLocalPath()一致）. */
	public static final String NAME_APK = "publicinspect.apk";

	private UpdateBusiness() {
	}

	/** 当前安装的客户端版本名，取不到时为"". */
	public static String getVersionName(Context context) {
		try {
			// versionName is null when the package declares none, so it is turned into "" like a
			// failed lookup.
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 安装包文件的版本名，文件不是可读的安装包时为null. */
	public static String getApkVersionName(Context context, String apkPath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		return info == null ? null : info.versionName;
	}
}
