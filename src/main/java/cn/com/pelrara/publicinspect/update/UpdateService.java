/*
 * Checks the server for a newer client: findUpdate queries getClientVersion, compares the first
 * row's VERSION with the installed version name through isNewer and builds the UPDATE_HAS_APKITEM
 * intent; getUpdate runs it on a new thread and broadcasts the result. Bound clients reach
 * getUpdate through updateBinder.getService.
 */
package cn.com.pelrara.publicinspect.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

import java.util.List;
import java.util.Map;

/**
 * 客户端升级服务：向服务器查询最新版本，比本机新时广播UPDATE_HAS_APKITEM
 * （extra "apkVersion"、"forceUpdate"（0 普通，1 强制）、"apkUrl"）；安装包下载（apkDownLoad）.
 */
public class UpdateService extends Service {
	private static final String TAG = "[UpdateService]";
	public static final String UPDATE_HAS_APKITEM = "cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM";
	/** 安装包下载. */
	public static final HttpTransByBreakPoint apkDownLoad = new HttpTransByBreakPoint();

	public class updateBinder extends Binder {
		public UpdateService getService() {
			return UpdateService.this;
		}
	}

	private final IBinder binder = new updateBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** 后台检查更新，有新版本时广播UPDATE_HAS_APKITEM. */
	public void getUpdate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Intent update = findUpdate(UpdateService.this);
				if (update != null)
					sendBroadcast(update);
			}
		}).start();
	}

	/** 向服务器查询最新版本（阻塞）：比本机新时返回要广播的UPDATE_HAS_APKITEM，否则（或查询失败）返回null. */
	public static Intent findUpdate(Context context) {
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				"<?xml version='1.0' encoding='gb2312'?><request><function name='getClientVersion'/><params/></request>");
		// A non-zero error code and an empty row list both lead to the same logged early return
		// below.
		List<Map<String, String>> rows = result.getErrorCode() != 0 ? null
				: result.getDataList(new IMapProcessor<Map<String, String>>() {
					@SuppressWarnings("unchecked")
					@Override
					public Map<String, String> convert(Object srcMap) {
						return (Map<String, String>) srcMap;
					}
				});
		if (rows == null || rows.isEmpty()) {
			Logger.error(TAG, "检查更新失败: " + result);
			return null;
		}
		Map<String, String> row = rows.get(0);
		// An equal or older remote version yields no intent, so nothing is broadcast.
		if (!isNewer(row.get("VERSION"), UpdateBusiness.getVersionName(context)))
			return null;
		Intent intent = new Intent(UPDATE_HAS_APKITEM);
		intent.putExtra("apkVersion", row.get("VERSION"));
		// A missing or non-numeric FORCEUPDATE counts as 0, an ordinary update.
		intent.putExtra("forceUpdate", TypeConvert.parseInt(row.get("FORCEUPDATE"), 0));
		intent.putExtra("apkUrl", row.get("URL"));
		return intent;
	}

	/** 按点分的各段数字比较版本. */
	static boolean isNewer(String remote, String local) {
		// Segments compare as numbers, so "1.10" is newer than "1.9" (10 > 9); the shorter version
		// is padded with 0, so "2" and "2.0" are equal and give false; a non-numeric segment
		// counts as 0.
		String[] r = remote.split("\\."), l = local.split("\\.");
		for (int i = 0; i < Math.max(r.length, l.length); i++) {
			int a = i < r.length ? TypeConvert.parseInt(r[i], 0) : 0;
			int b = i < l.length ? TypeConvert.parseInt(l[i], 0) : 0;
			if (a != b)
				return a > b;
		}
		return false;
	}
}
