/*
 * Moves report media between device and server with HttpURLConnection requests to the /media path
 * of the configured server. upload walks any number of MultimediaBO lists and sends each pending
 * file as one POST. It marks the items the server accepted and keeps each path in
 * MultimediaBO.uploading while that file is being sent. download fetches a single missing file
 * through a .part file. Replies are parsed with DataAccessFacade.readReply, so errors come back as
 * CommonResult codes.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.Context;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 上报的多媒体上传。每个文件一次 POST：
 * &lt;serverURL&gt;/media?reqType=uploadMedia&amp;reportID=..&amp;uniqueID=..&amp;mediaType=..&amp;fileName=..&amp;dealType=..，
 * 请求体为文件内容，应答与 DataAccessFacade 相同（&lt;response&gt;&lt;errorCode/&gt;…&lt;/response&gt;）。
 */
public class MultimediaDAO {
	static final String UPLOAD_PATH = "/media";
	private static final String TAG = "[MultimediaDAO]";

	/**
	 * 上传上报（已有服务器的 reportID）中尚未上传的照片、录音、视频，每个文件一个结果（errorCode 0 成功，-999 网络错误）。
	 * 成功的项记为已上传，所以阶段 2 的重新提交只传其余的；已不存在的文件跳过。本地数据模式不上传，逐项答成功。
	 */
	public List<CommonResult> uploadMedia(PublicReportBO report, Context context) {
		// Photos, sounds and videos are passed in that order, so the results follow the same
		// order, one for each attempted file.
		return upload(report.getReportID(), report.getUniqueID(), report.getPhotoList(), report.getSoundList(),
				report.getVideoList());
	}

	/** 按上面的规则上传 reportID 的（也即案件 recID 的）多媒体；uniqueID 标出它们属于哪次上报或哪次办理。 */
	public static List<CommonResult> upload(int reportID, String uniqueID, List<MultimediaBO>... lists) {
		// Only attempted files add a result, so the list can be shorter than the number of items
		// and is empty when every item was already uploaded or missing.
		List<CommonResult> results = new ArrayList<CommonResult>();
		for (List<MultimediaBO> list : lists) {
			for (MultimediaBO media : list) {
				if (media.isUploaded() || !new File(media.getFile()).exists())
					continue;
				// In local-data mode a success result is made up, and the item is still marked
				// uploaded below, so later calls skip it even after the mode changes.
				CommonResult result = SysConfig.isDBdata() ? new CommonResult(0, "", null) : upload(reportID, uniqueID, media);
				if (result.getErrorCode() == 0)
					media.setUploaded(true);
				results.add(result);
			}
		}
		return results;
	}

	/**
	 * 取回服务器上的文件：GET &lt;serverURL&gt;/media?&lt;httpPath&gt;，应答体即文件内容（出错时为应答 XML），存到 media.getFile()。
	 * 文件已在本地时不再下载；成功时为 true。
	 */
	public static boolean download(MultimediaBO media) {
		File file = new File(media.getFile());
		// An existing file counts as downloaded; its content is not compared with the server copy.
		if (file.exists())
			return true;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(SysConfig.getServerURL() + UPLOAD_PATH + "?" + media.getHttpPath()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			// The server can answer an error with an XML reply even on status 200, so a text/xml
			// content type also counts as failure; String.valueOf turns a missing content type
			// into "null", which does not match.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK || String.valueOf(conn.getContentType()).startsWith("text/xml")) {
				// For a 4xx or 5xx status getInputStream throws, so that case ends up in the catch
				// block instead of being logged here.
				Logger.error(TAG, "[download]" + media.getHttpPath() + ": " + DataAccessFacade.readReply(conn.getInputStream()));
				return false;
			}
			file.getParentFile().mkdirs();
			// Writing to a .part sibling and renaming it means the final name only appears once
			// the copy has finished.
			File part = new File(file.getPath() + ".part");
			FileUtil.copy(conn.getInputStream(), new FileOutputStream(part));
			return part.renameTo(file);
		} catch (Exception e) {
			Logger.error(TAG, "[download]" + media.getHttpPath(), e);
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static CommonResult upload(int reportID, String uniqueID, MultimediaBO media) {
		File file = new File(media.getFile());
		// Registered before any network work, so canMediaBeDeleted reports the file as busy for
		// the whole transfer; the finally block always removes it again.
		synchronized (MultimediaBO.uploading) {
			MultimediaBO.uploading.add(media.getFile());
		}
		HttpURLConnection conn = null;
		try {
			// Only the two free-text values are URL-encoded; reportID, type and dealType are
			// integers.
			String url = SysConfig.getServerURL() + UPLOAD_PATH + "?reqType=uploadMedia&reportID=" + reportID
					+ "&uniqueID=" + URLEncoder.encode(uniqueID, "UTF-8") + "&mediaType=" + media.getType()
					+ "&fileName=" + URLEncoder.encode(file.getName(), "UTF-8") + "&dealType=" + media.getDealType();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			// The body is streamed with an exact length instead of being buffered in memory, so
			// the copy must write exactly file.length() bytes or the request fails with an
			// IOException.
			conn.setFixedLengthStreamingMode(file.length());
			OutputStream out = conn.getOutputStream();
			FileUtil.copy(new FileInputStream(file), out);
			// Reading the reply completes the request; its errorCode decides whether the caller
			// marks the item uploaded.
			return DataAccessFacade.readReply(conn.getInputStream());
		} catch (Exception e) {
			Logger.error(TAG, "[upload]" + media.getFile(), e);
			// Every exception, including a missing file, is reported as ERROR_NETWORK, so the
			// caller leaves the item pending for a later attempt.
			return new CommonResult(DataAccessFacade.ERROR_NETWORK, "网络连接错误: " + e, null);
		} finally {
			if (conn != null)
				conn.disconnect();
			synchronized (MultimediaBO.uploading) {
				MultimediaBO.uploading.remove(media.getFile());
			}
		}
	}
}
