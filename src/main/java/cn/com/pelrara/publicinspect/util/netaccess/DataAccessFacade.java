/*
 * Sends one XML request per call as a blocking HTTP POST to the configured server and converts the
 * XML reply into a CommonResult. requestServer owns and disconnects the connection and turns every
 * failure into a network-error result. readReply parses a reply stream from any source and closes
 * it. No per-call state is kept, so the shared instance carries nothing from one request to the
 * next.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 访问服务器的唯一入口：把请求 XML 以 POST 发到 SysConfig.getServerURL() + "/request"，
 * 应答 &lt;response&gt;&lt;errorCode/&gt;&lt;errorDesc/&gt;&lt;resultStr/&gt;&lt;/response&gt; 转成 CommonResult。
 * 阻塞调用，可在多个线程中同时使用。
 */
public final class DataAccessFacade {
	/** 网络错误（连不上服务器、应答无法读取）。 */
	public static final int ERROR_NETWORK = -999;
	static final String REQUEST_PATH = "/request";
	private static final String TAG = "[DataAccessFacade]";
	private static final DataAccessFacade instance = new DataAccessFacade();

	private DataAccessFacade() {
	}

	public static DataAccessFacade getInstance() {
		return instance;
	}

	/** 请求体按 UTF-8 发送（XML 声明里的 gb2312 不起作用）；从不返回 null。 */
	public CommonResult requestServer(String requestXml) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(SysConfig.getServerURL() + REQUEST_PATH).openConnection();
			// The connect timeout is 15 s and the read timeout 60 s. If either runs out, the call
			// throws and the caller gets an ERROR_NETWORK result.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(requestXml.getBytes("UTF-8"));
			out.close();
			return readReply(conn.getInputStream());
		} catch (Exception e) {
			Logger.error(TAG, "[requestServer]" + requestXml, e);
			// Any failure ends here and is reported as ERROR_NETWORK with a null result string.
			// This covers an HTTP error status thrown by getInputStream as well as a reply that
			// cannot be parsed.
			return new CommonResult(ERROR_NETWORK, "网络连接错误: " + e, null);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/** 读出应答 XML 并关闭流（上传多媒体的应答同此格式）。 */
	public static CommonResult readReply(InputStream in) throws Exception {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			// A missing errorCode yields null and a non-numeric one fails to parse, and either way
			// readReply throws. A missing errorDesc or resultStr just becomes null.
			return new CommonResult(Integer.parseInt(text(root, "errorCode").trim()), text(root, "errorDesc"),
					text(root, "resultStr"));
		} finally {
			in.close();
		}
	}

	private static String text(Element root, String tag) {
		NodeList list = root.getElementsByTagName(tag);
		// Searches at any depth below the root and uses only the first match.
		return list.getLength() == 0 ? null : list.item(0).getTextContent();
	}
}
