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
		List<CommonResult> results = new ArrayList<CommonResult>();
		for (List<MultimediaBO> list : new List[] { report.getPhotoList(), report.getSoundList(), report.getVideoList() }) {
			for (MultimediaBO media : list) {
				if (media.isUploaded() || !new File(media.getFile()).exists())
					continue;
				CommonResult result = SysConfig.isDBdata() ? new CommonResult(0, "", null) : upload(report, media);
				if (result.getErrorCode() == 0)
					media.setUploaded(true);
				results.add(result);
			}
		}
		return results;
	}

	private static CommonResult upload(PublicReportBO report, MultimediaBO media) {
		File file = new File(media.getFile());
		synchronized (MultimediaBO.uploading) {
			MultimediaBO.uploading.add(media.getFile());
		}
		HttpURLConnection conn = null;
		try {
			String url = SysConfig.getServerURL() + UPLOAD_PATH + "?reqType=uploadMedia&reportID=" + report.getReportID()
					+ "&uniqueID=" + URLEncoder.encode(report.getUniqueID(), "UTF-8") + "&mediaType=" + media.getType()
					+ "&fileName=" + URLEncoder.encode(file.getName(), "UTF-8") + "&dealType=" + media.getDealType();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(file.length());
			OutputStream out = conn.getOutputStream();
			FileUtil.copy(new FileInputStream(file), out);
			return DataAccessFacade.readReply(conn.getInputStream());
		} catch (Exception e) {
			Logger.error(TAG, "[upload]" + media.getFile(), e);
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
