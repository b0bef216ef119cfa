/*
 * Logs package-added, package-removed and package-replaced broadcasts together with the affected
 * package name. When the replaced package is this application itself, it deletes the update APK
 * stored in the update directory, if that file exists. Other actions fall through without effect.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.home.HomeActivity2;
import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;

/******************************************************************************
 * 
 * <p>Description: 应用程序包接收器</p>
 **********************************************************************/
public final class PackageChangeReceiver2 extends BroadcastReceiver
{

    final HomeActivity2 homeActivity;
    
    public PackageChangeReceiver2(HomeActivity2 activity)
    {
       this.homeActivity=activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
        {
            Logger.info("[HomeActivity]", "有应用程序添加");
            // The data string of a package broadcast has the form package:<name>, and substring(8)
            // drops the eight-character "package:" prefix.
            String packageName = intent.getDataString().substring(8);
            Logger.info("[HomeActivity]", packageName + "已经安装");

        }
        else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
        {
            Logger.info("[HomeActivity]", "有应用程序删除");
            String packageName = intent.getDataString().substring(8);
            Logger.info("[HomeActivity]", packageName + "已经卸载");

        }
        else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()))
        {
            Logger.info("[HomeActivity]", "有应用程序替换");
            String packageName = intent.getDataString().substring(8);
            // Only a replacement of this app's own package, compared against the activity's
            // package name, triggers the file cleanup. Other packages are only logged.
            if (packageName.equals(homeActivity.getPackageName()))
            {
                Logger.info("[HomeActivity]", "本程序已安装更新版本");
                // The APK path is the update directory string followed by UpdateBusiness.NAME_APK.
                // The file is deleted only when it exists.
                String apkPath = (Directory.DIR_UPDATE).toString() + UpdateBusiness.NAME_APK;
                File file = new File(apkPath);
                if(file.exists())
                    file.delete();
            }

        }   
    }

}
