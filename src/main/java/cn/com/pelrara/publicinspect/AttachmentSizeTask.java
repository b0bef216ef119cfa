/*
 * Finds an attachment's size off the main thread and writes it into the news detail screen's
 * attachment label. doInBackground uses the length of an existing local file and otherwise asks
 * the server for the remote size. onPostExecute then formats that result on the UI thread. A null
 * or zero size leaves the label showing only the file name, and so does any failure during the
 * lookup.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class AttachmentSizeTask extends AsyncTask {
    final NewsDetailActivity activity;
    private String localPath;
    private String remoteUrl;
    private String fileName;

    /**
     * 获取附件大小的工作线程
     */
    protected final Object doInBackground(Object[] params) {
        return fetchFileSize();
    }

    /**
     * 获取新数据后执行
     */
    protected final void onPostExecute(Object result) {
        Long size = (Long) result;
        // Null or zero means the size is unknown, so only the name is shown rather than "(0.0k)".
        if (size == null || !(size instanceof Long) || size == 0) {
            NewsDetailActivity.getAttachmentView(activity).setText("附件：" + fileName);
        } else {
            // Kilobytes to one decimal place, so 2560 bytes shows as "2.5k".
            double kilobytes = Math.round(size / 102.4) / 10.0;

            // For example, 1000 bytes gives 1000 / 102.4 ≈ 9.77, which rounds to 10 and then
            // divides to 1.0, so the label ends in "(1.0k)".
            NewsDetailActivity.getAttachmentView(activity).setText("附件：" + fileName + "(" + kilobytes + "k)");
        }
    }

    public AttachmentSizeTask(NewsDetailActivity activity, String localPath, String remoteUrl, String fileName) {
        this.activity = activity;
        this.localPath = localPath;
        this.remoteUrl = remoteUrl;
        this.fileName = fileName;
    }

    /**
     * 获取附件大小
     */
    private Long fetchFileSize() {
        Long size = null;

        // With neither a local path nor a remote address there is nothing to measure, so null goes
        // straight to onPostExecute.
        if (this.remoteUrl == null && this.localPath == null) {
            return null;
        }

        try {
            URL url = null;
            File file = this.localPath == null ? null : new File(this.localPath);
            // A local copy is preferred over the network; the remote branch runs only when the
            // file is absent or no local path was given.
            if (file != null && file.exists()) {
                size = file.length();
            } else if (this.remoteUrl != null) {
                HttpTransByBreakPoint util = new HttpTransByBreakPoint();
                String lowUrl = this.remoteUrl.toLowerCase();
                if (lowUrl.startsWith("http://") || lowUrl.startsWith("https://")) {
                    url = new URL(util.dealUrlStr(this.remoteUrl));
                } else {
                    url = new URL(SysConfig.getServerURL() + "/" + util.dealUrlStr(this.remoteUrl));
                }

                size = util.getRemoteSize(url);
            }
        } catch (MalformedURLException e) {
            // Either kind of failure leaves size as null, so the label falls back to the bare file
            // name.
            Logger.error(NewsDetailActivity.getTag(), "获取文件大小时发生异常，", e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }
}
