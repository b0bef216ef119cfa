/*
 * Drives LoginActivity from service and update broadcasts. When data loading reaches stage 2 or
 * later, it may start a city search, apply person info, open the home screen and finish login. It
 * also handles first-time city choice and picks a default city from the supported list. For update
 * notices it either offers an APK already on disk or builds a download dialog. Connection and
 * login errors toast and end login through finishDestroyOnError, while a city-info error only
 * toasts and lets login continue.
 */
package cn.com.pelrara.publicinspect;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener.GetSearchPoinImpl;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.io.File;

/**
 *广播接收器
 */
final class LoginBroadcastReceiver extends BroadcastReceiver
{
	LoginBroadcastReceiver(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if ("cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE".equals(action)) // 配置信息阶段变化广播
		{
			// Stages below 2, or a null service, leave the login screen open.
			if (activity.dataService != null && activity.dataService.getCurrentStage() >= 2) {
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();
				// 定位城市
				if (!SysConfig.getNowLocateCitycode()
						.equals(
								SharedPrefTool
										.getValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""))) {
					LoginActivity.mapSearch.getSearchListener().setGetSearchPointCaller(
							new GetSearchPoinImpl());
					LoginActivity.mapSearch.getmMKSearch().poiSearchInCity(SysConfig.getNowLocateCityName(),
							"\u5e02\u653f\u5e9c");
				}
				// Person info is applied only in for-other mode and only when it is non-empty.
				if (SysConfig.isForOther()) {
					if (activity.personInfo != null && !activity.personInfo.equals("")) {
						activity.initPersonInfo(activity.personInfo);
					}
				}
				// skipHome suppresses both the home launch and finishDestroyOnSuccess, but the
				// activity still finishes below.
				if (!activity.skipHome) {
					activity.startActivity(new Intent(activity, HomeActivity.class));
					LoginActivity.finishDestroyOnSuccess(activity);
				}
				Logger.info("LoginActivity", "finish LoginActivity");
				activity.finish();
			}
		} else if ("cn.com.pelrara.publicinspect.loginactivity.choosecity".equals(action))// 选择城市
		{
			Logger.info("LoginActivity", "首次登录");
			// IS_FIRST_TIME tells ChooseCityActivity this is the first login; the login screen
			// closes right after.
			final Intent i = new Intent(activity, ChooseCityActivity.class);
			i.putExtra(ChooseCityActivity.IS_FIRST_TIME, true);
			activity.startActivity(i);
			activity.finish();
		} else if ("cn.com.pelrara.publicinspect.loginactivity.getNeedCityInfo".equals(action)) {
			// 获取到城市支持列表
			if (SysConfig.supportedCityList != null && SysConfig.supportedCityList.size() > 0) {
				Logger.info("LoginActivity", "获取到城市支持列表");
				CityBo cityInfo = null;
				int i;
				// Stops at the city coded "300". If none matches, cityInfo keeps the last entry;
				// for example, the list [100, 200] yields 200.
				for (i = 0; i < SysConfig.supportedCityList.size(); i++) {
					cityInfo = SysConfig.supportedCityList.get(i);
					if (cityInfo.getCityCode().equals("300"))
						break;
				}
				LoginActivity.chooseCity(activity, cityInfo);
			} else {
				Logger.info("LoginActivity", "未获取到城市支持列表");
			}
		} else if ("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM".equals(intent.getAction())) {
			// 新版本更新广播
			final String apkFullPath = Directory.getApkLocalPath();
			final String localVersionName = UpdateBusiness.getVersionName(activity);
			final File file = new File(apkFullPath);
			final String broadCastApkVersion = intent.getStringExtra("apkVersion");
			// The on-disk APK is offered only if it exists and its version name matches the
			// broadcast apkVersion, ignoring case. Otherwise any stale file is deleted and a
			// download dialog is built.
			if (file.exists() && broadCastApkVersion != null
					&& broadCastApkVersion.equalsIgnoreCase(UpdateBusiness.getApkVersionName(activity, apkFullPath)))
				LoginActivity.showBtnDownloadDialog(activity, localVersionName, apkFullPath, file);
			else {
				// 删除以前老的安装文件
				if (file.exists())
					file.delete();
				final AlertDialog.Builder b = new AlertDialog.Builder(activity);
				b.setTitle("");
				b.setPositiveButton("\u4e0b\u8f7d",
						new UpdateDownloadClickListener(this, intent, context));
				// forceUpdate equal to 0 gets a cancel button and any other value gets an exit
				// button. Without the extra, only a default cancel button is set and no message is
				// set.
				if (intent.getExtras().containsKey("forceUpdate")) {
					final int force_UpDate = intent.getExtras().getInt("forceUpdate");
					if (force_UpDate == 0//普通更新
							) {
						b.setMessage("\u68c0\u6d4b\u5230\u5ba2\u6237\u7aef\u6709\u66f4\u65b0\uff0c\u662f\u5426\u4e0b\u8f7d?");
						b.setNegativeButton("\u53d6\u6d88",
								new UpdateCancelClickListener(this));
					} else
					// 强制更新
					{
						b.setMessage("\u60a8\u7684\u5ba2\u6237\u7aef\u9700\u5347\u7ea7\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528\uff0c\u662f\u5426\u4e0b\u8f7d?");
						b.setNegativeButton("\u9000\u51fa",
								new UpdateExitClickListener(this));
					}
				} else
				// 没有参数时采用普通更新
				{
					b.setNegativeButton("\u53d6\u6d88",
							new UpdateDefaultCancelClickListener(this));
				}
				// Not cancelable, so the user has to choose one of the buttons.
				b.setCancelable(false);
				b.create().show();
			}
		} else if ("cn.com.pelrara.publicinspect.BasicDataService.BC_CONNECT_ERROR".equals(action)) {
			Toast.makeText(PublicInspectApp.getInstance(),
					"\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u662f\u5426\u5f00\u542f\uff01", Toast.LENGTH_LONG)
					.show();
			LoginActivity.finishDestroyOnError(activity);
		} else if ("cn.com.pelrara.publicinspect.BasicDataService.BC_LOGIN_ERROR".equals(action)) {
			Toast.makeText(PublicInspectApp.getInstance(),
					"\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01", Toast.LENGTH_LONG)
					.show();
			LoginActivity.finishDestroyOnError(activity);
		} else if ("cn.com.pelrara.publicinspect.BasicDataService.BC_CITYINFO_ERROR".equals(action)) {
			// Unlike the other errors, this one does not end login: it only closes a showing
			// dialog and toasts.
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			Toast.makeText(PublicInspectApp.getInstance(),
					"\u83b7\u53d6\u57ce\u5e02\u914d\u7f6e\u4fe1\u606f\u5931\u8d25\uff0c\u4f7f\u7528\u9ed8\u8ba4\u914d\u7f6e",
					Toast.LENGTH_SHORT).show();
		}
	}

	final LoginActivity activity;
}
