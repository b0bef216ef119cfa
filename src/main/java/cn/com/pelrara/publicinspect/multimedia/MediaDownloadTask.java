/*
 * Downloads one URL to a local path in the background while a progress dialog is shown. The caller
 * sets the title and listeners, then calls execute(url, path). onPreExecute opens the dialog, and
 * doInBackground writes the body to a sibling .part file and renames it into place. onPostExecute
 * then closes the dialog and calls at most one listener, chosen by the result.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件：execute(地址, 本地路径)。下载时显示进度对话框（文字由setPreViewTitle给出），之后调用成功或失败的监听.
 * 失败时不留下不完整的文件.
 */
public class MediaDownloadTask extends AsyncTask<String, Integer, Boolean> {
	private static final String TAG = "[MediaDownloadTask]";
	private final Activity activity;
	/**
	 * Read only in onPreExecute, so setPreViewTitle has to be called before execute to take
	 * effect.
	 */
	private String preViewTitle = "正在下载";
	private ProgressDialog progressDialog;
	private MediaDownloadTask$OnDownloadSuccessListener successListener;
	private MediaDownloadTask$OnDownloadFailListener failListener;

	public MediaDownloadTask(Activity activity) {
		this.activity = activity;
	}

	public void setPreViewTitle(String title) {
		preViewTitle = title;
	}

	public void setOnDownloadSuccessListener(MediaDownloadTask$OnDownloadSuccessListener listener) {
		successListener = listener;
	}

	public void setOnDownloadFailListener(MediaDownloadTask$OnDownloadFailListener listener) {
		failListener = listener;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, null, preViewTitle);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// params[0] is the URL and params[1] the destination path; the body goes first to path +
		// ".part", so an interrupted transfer never sits under the final name.
		File dest = new File(params[1]);
		File part = new File(params[1] + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try {
				// Any status other than 200 becomes an IOException, so the catch below logs it and
				// deletes the .part file.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					throw new java.io.IOException("HTTP " + conn.getResponseCode() + ": " + params[0]);
				if (dest.getParentFile() != null)
					dest.getParentFile().mkdirs();
				FileUtil.copy(conn.getInputStream(), new FileOutputStream(part));
			} finally {
				// Runs on both paths and before the rename, so the connection is released even
				// when the copy throws.
				conn.disconnect();
			}
			// The result is the rename's own outcome, so true means the file exists under its
			// final name.
			return part.renameTo(dest);
		} catch (Exception e) {
			Logger.error(TAG, "[doInBackground]" + params[0], e);
			part.delete();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		// doInBackground returns only true or false, so unboxing ok cannot hit null; when no
		// listener is set for the outcome, nothing is called.
		if (ok && successListener != null)
			successListener.doWhenDownloadSuccess();
		else if (!ok && failListener != null)
			failListener.doWhenDownloadFail();
	}
}
