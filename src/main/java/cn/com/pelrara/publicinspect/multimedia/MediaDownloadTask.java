package cn.com.pelrara.publicinspect.multimedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

/**
 * 下载文件：参数为地址与本地路径；下载时显示等待框（标题为预览标题），结束后通知成功或失败.
 */
public class MediaDownloadTask extends AsyncTask<String, Void, Boolean> {
	/** 下载成功 */
	public interface OnDownloadSuccessListener {
		void doWhenDownloadSuccess();
	}

	/** 下载失败 */
	public interface OnDownloadFailListener {
		void doWhenDownloadFail();
	}

	private final Activity activity;
	private String preViewTitle;
	private ProgressDialog dialog;
	private OnDownloadSuccessListener successListener;
	private OnDownloadFailListener failListener;

	public MediaDownloadTask(Activity activity) {
		this.activity = activity;
	}

	public void setPreViewTitle(String title) {
		preViewTitle = title;
	}

	public void setOnDownloadSuccessListener(OnDownloadSuccessListener listener) {
		successListener = listener;
	}

	public void setOnDownloadFailListener(OnDownloadFailListener listener) {
		failListener = listener;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(activity, preViewTitle, "请稍候...");
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			ImageLoader.download(params[0], params[1]);
			return true;
		} catch (Exception e) {
			Logger.error("[MediaDownloadTask]", "下载失败: " + params[0], e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean done) {
		dialog.dismiss();
		if (done && successListener != null)
			successListener.doWhenDownloadSuccess();
		else if (!done && failListener != null)
			failListener.doWhenDownloadFail();
	}
}
