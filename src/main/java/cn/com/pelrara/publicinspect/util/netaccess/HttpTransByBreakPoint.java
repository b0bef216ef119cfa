package cn.com.pelrara.publicinspect.util.netaccess;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP 文件传输辅助。
 */
public class HttpTransByBreakPoint {
	/** 传输进度回调。 */
	public interface OnOperating {
		void doWhenOperating(long max, long progress);
	}

	/** 把地址中的“\”换成“/”，空格和非 ASCII 字符（如中文文件名）按 UTF-8 编码。 */
	public String dealUrlStr(String url) {
		StringBuilder sb = new StringBuilder();
		for (char c : url.replace('\\', '/').toCharArray()) {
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
