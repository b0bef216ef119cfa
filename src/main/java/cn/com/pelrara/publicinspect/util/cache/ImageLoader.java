/*
 * Loads bitmaps with the local path acting as a disk cache: load queues work on a three-thread
 * pool, downloads the URL to the path when no file exists there, decodes it sampled to the screen
 * size with getLoacalBitmap, and posts the result to the main thread. The ImageView overload wraps
 * the callback form, and the one shared instance is created lazily under a lock.
 */
package cn.com.pelrara.publicinspect.util.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.itf.ICallBack;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片载入：本地文件为缓存，缺失时从网络下载到本地，后台解码后在UI线程回调。
 */
public final class ImageLoader
{
	/** 回调结果码：成功（data为Bitmap）/失败（data为null） */
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAIL = -1;

	private static ImageLoader instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoader getInstance()
	{
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	/**
	 * 按显示尺寸采样解码本地图片，文件不可解码时返回null。
	 */
	public Bitmap getLoacalBitmap(String localPath, int reqWidth, int reqHeight)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass only reads the dimensions into outWidth and outHeight; no pixels are
		// allocated.
		BitmapFactory.decodeFile(localPath, options);
		// Math.max in the loop keeps a zero request from doubling the sample without end; an
		// unreadable file leaves the dimensions at -1, so the loop does not run and the second
		// decode returns null.
		int sample = 1;
		// 采样后仍不小于显示尺寸时才加倍，例如2000x1000按480x240显示时取4
		while (options.outWidth / (sample * 2) >= Math.max(reqWidth, 1)
				&& options.outHeight / (sample * 2) >= Math.max(reqHeight, 1))
			sample *= 2;
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(localPath, options);
	}

	/**
	 * 载入图片：localPath不存在时先下载netUrl到localPath，解码后在UI线程调用cb.onResult。
	 */
	public void load(final ICallBack cb, final String netUrl, final String localPath)
	{
		executor.execute(new Runnable()
		{
			public void run()
			{
				Bitmap bitmap = null;
				try
				{
					// An existing file counts as cached, which is why download writes through a
					// temporary file.
					if (!new File(localPath).exists())
						download(netUrl, localPath);
					DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
					// The target size is the whole screen in pixels, whatever the view's size.
					bitmap = getLoacalBitmap(localPath, dm.widthPixels, dm.heightPixels);
				} catch (Exception e)
				{
					// Download and decode failures are logged and reported as a null bitmap, so
					// they still reach the callback as RESULT_FAIL.
					Logger.error("ImageLoader", "[load]" + netUrl + " " + e.getMessage(), e);
				}
				final Bitmap result = bitmap;
				uiHandler.post(new Runnable()
				{
					public void run()
					{
						cb.onResult(result != null ? RESULT_OK : RESULT_FAIL, result);
					}
				});
			}
		});
	}

	/**
	 * 载入图片到ImageView：载入中显示loadingResId，成功显示图片，失败时以defaultResId为背景。
	 */
	public void load(final ImageView view, int loadingResId, String httpUrl, String localPath, final int defaultResId)
	{
		view.setImageResource(loadingResId);
		load(new ICallBack()
		{
			public void onResult(int code, Object data)
			{
				// A failure sets a null bitmap, clearing the loading image so the default
				// background shows.
				view.setImageBitmap((Bitmap) data);
				if (data != null)
					view.setBackgroundDrawable(null);
				else
					view.setBackgroundResource(defaultResId);
			}
		}, httpUrl, localPath);
	}

	/** 下载到临时文件，完整后改名为目标文件，中断的下载不会被当作缓存 */
	private static void download(String netUrl, String localPath) throws Exception
	{
		File target = new File(localPath);
		if (target.getParentFile() != null)
			target.getParentFile().mkdirs();
		File temp = new File(localPath + ".tmp");
		// Connecting times out after 15 seconds and each read after 30.
		HttpURLConnection conn = (HttpURLConnection) new URL(netUrl).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try
		{
			// Any status other than 200 aborts before the temporary file is opened.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new java.io.IOException("HTTP " + conn.getResponseCode() + " " + netUrl);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try
			{
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
			} finally
			{
				out.close();
				in.close();
			}
		} finally
		{
			conn.disconnect();
		}
		// A partly written .tmp file is simply overwritten by the next download of the same path.
		if (!temp.renameTo(target))
			throw new java.io.IOException("rename failed: " + localPath);
	}
}
