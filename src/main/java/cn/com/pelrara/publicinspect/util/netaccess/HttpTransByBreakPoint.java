/*
 * Downloads a file over HTTP with resume. Bytes go into a part file next to the target, and the
 * next call sends a Range request for the rest. The part file is renamed to the target only after
 * the body is read to the end or the server reports nothing left. stop() may be called from
 * another thread and ends the copy after the current block. Progress is reported on the
 * downloading thread.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP 文件传输辅助：断点续传的下载（未下完的部分留在“目标文件名.tmp”，下次从它的末尾接着下）。
 */
public class HttpTransByBreakPoint {
	/** 未下完的部分的文件名后缀。 */
	public static final String PART_SUFFIX = ".tmp";
	private static final String TAG = "[HttpTransByBreakPoint]";

	/** 传输进度回调。 */
	public interface OnOperating {
		void doWhenOperating(long max, long progress);
	}

	private OnOperating onOperating;
	/**
	 * Volatile so that the copy loop sees a stop() made from another thread.
	 */
	private volatile boolean stopped;

	/** 每收到一块数据时回调的进度（在下载线程中调用）。 */
	public void setOnOperating(OnOperating onOperating) {
		this.onOperating = onOperating;
	}

	/** 让进行中的 download 在当前这块数据之后停下，已下载的部分留着续传。 */
	public void stop() {
		stopped = true;
	}

	/**
	 * 把 url（相对地址时接在 serverUrl 之后）下载到本地根目录下的 relPath，从上次停下的地方续传。
	 * @return 是否下载完成；未完成时 relPath 不存在，已下载的部分留在 relPath + PART_SUFFIX
	 */
	public boolean download(String url, String relPath, String serverUrl) {
		stopped = false;
		if (!url.startsWith("http"))
			url = serverUrl + "/" + url;
		File target = new File(Directory.ROOT_PATH + relPath);
		target.getParentFile().mkdirs();
		File part = new File(target.getPath() + PART_SUFFIX);
		// length() is 0 when no part file exists, so a fresh download sends no Range header.
		long done = part.length();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(dealUrlStr(url)).openConnection();
			try {
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (done > 0)
					conn.setRequestProperty("Range", "bytes=" + done + "-");
				int code = conn.getResponseCode();
				// 416：部分已是整个文件
				if (code != 416) {
					if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL)
						throw new IOException("HTTP " + code + ": " + url);
					// 200：服务器不续传，从头下载
					if (code == HttpURLConnection.HTTP_OK)
						done = 0;
					// max is the size of the whole file. For example, 4000 bytes already saved
					// plus a 206 body of 6000 gives 10000. An unknown length gives -1.
					long max = conn.getContentLength() < 0 ? -1 : done + conn.getContentLength();
					InputStream in = conn.getInputStream();
					// Appends only when resuming. After a 200, done is 0, so the part file is
					// overwritten from the start.
					OutputStream out = new FileOutputStream(part, done > 0);
					try {
						byte[] buf = new byte[8192];
						for (int n; !stopped && (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
							done += n;
							if (onOperating != null)
								onOperating.doWhenOperating(max, done);
						}
					} finally {
						out.close();
						in.close();
					}
					// With max -1, a stopped download always returns false. If stop is set just as
					// the last block arrives, done equals max and the file is still finished.
					if (stopped && done != max)
						return false;
				}
			} finally {
				conn.disconnect();
			}
			target.delete();
			// The target is deleted first so the rename never meets an existing file. The result
			// of the rename is what download returns.
			return part.renameTo(target);
		} catch (IOException e) {
			Logger.error(TAG, "下载失败: " + url, e);
			return false;
		}
	}

	/** 把地址中的“\”换成“/”，空格和非 ASCII 字符（如中文文件名）按 UTF-8 编码。 */
	public String dealUrlStr(String url) {
		StringBuilder sb = new StringBuilder();
		for (char c : url.replace('\\', '/').toCharArray()) {
			// Printable ASCII other than space is kept as it is, so characters such as ?, & and %
			// are not encoded again. For example, "a b.doc" becomes a%20b.doc.
			if (c > ' ' && c < 127) {
				sb.append(c);
			} else {
				try {
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
				} catch (UnsupportedEncodingException e) {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/** 远程文件的字节数（HEAD 请求的 Content-Length），服务器未给出时为 -1。 */
	public long getRemoteSize(URL url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("HEAD");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode() + ": " + url);
			return conn.getContentLength();
		} finally {
			conn.disconnect();
		}
	}
}
