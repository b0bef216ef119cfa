/*
 * Logs package install, removal and replacement broadcasts. When the replaced package is this app
 * itself, it deletes the downloaded update APK from the update directory. Other actions are
 * ignored.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;

public final class PackageChangeReceiver extends BroadcastReceiver
{
	public PackageChangeReceiver(HomeActivity homeActivity){
		this.homeActivity = homeActivity;
	}
	
	final HomeActivity homeActivity;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		
		intent.getAction(); 
		
		if( Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
		{
			Logger.info("[HomeActivity]", "有应用程序添加");
			// The data string has the form package:<name>. substring(8) drops the 8-character
			// "package:" prefix, so package:com.example.app gives com.example.app.
			String packageName = intent.getDataString();
			packageName = packageName.substring(8);
			Logger.info("[HomeActivity]",packageName+"已经安装");
		}
		else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
		{
			Logger.info("[HomeActivity]", "有应用程序删除");
			String packageName = intent.getDataString();
			packageName = packageName.substring(8);
			Logger.info("[HomeActivity]",packageName+"已经卸载");
		}
		else if(Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()))
		{
			Logger.info("[HomeActivity]", "有应用程序替换");
			String packageName = intent.getDataString();
			packageName = packageName.substring(8);
			// 本程序被更新后删除已下载的升级安装包
			if(packageName.equals(homeActivity.getPackageName())){
				Logger.info("[HomeActivity]","本程序已安装更新版本");
				String path = Directory.DIR_UPDATE.toString() + 
				UpdateBusiness.NAME_APK;
				File file = new File(path);
				// The exists check skips the delete when no update package was downloaded.
				if(file.exists()){
					file.delete();
				}
			}
		}
	}		
}
