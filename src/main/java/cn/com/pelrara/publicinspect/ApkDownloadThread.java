/*
 * Downloads an update package on a background thread and then hands the file to the adapter's
 * installer. The request goes through the shared UpdateService downloader against the configured
 * server URL. Install runs only if apkFile exists afterwards, so a failed download just ends the
 * thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.File;

public final class ApkDownloadThread extends Thread
{
    final XGridViewAdapter owner;
    final File apkFile;
    final String downloadUrl;
    final String fileName;
    final String subDir;

    public ApkDownloadThread(XGridViewAdapter adapter, String subDir, String fileName, String downloadUrl, File apkFile)
    {
        owner = adapter;
        this.subDir = subDir;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.apkFile = apkFile;
    }

    @Override
    public final void run()
    {
        // Download into update/[subDir/]fileName, then install if the file arrived
        String path = "update/";
        // A null or empty subDir leaves the path as "update/"; a subDir of "maps" gives
        // "update/maps" plus the separator, followed by fileName.
        if(subDir != null && !"".equals(subDir))
            path = path + subDir + File.separator;
        UpdateService.apkDownLoad.download(downloadUrl, path + fileName, SysConfig.serverURL);
        // The check is on apkFile, not on the built path string, so the caller must pass a File
        // that matches where the download writes.
        if(apkFile.exists())
            XGridViewAdapter.installApk(XGridViewAdapter.getMainHost(owner).getMainActivity(), apkFile);
    }
}
