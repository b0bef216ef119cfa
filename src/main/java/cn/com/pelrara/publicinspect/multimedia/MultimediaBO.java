package cn.com.pelrara.publicinspect.multimedia;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 多媒体项：本地文件及类型（0 照片，1 录音，2 视频；100 为列表中的“添加”占位）。
 * uploaded 为 true 的项已在服务器上（或无需上传，如占位项），上传时跳过。
 */
public class MultimediaBO implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 正在上传的文件（MultimediaDAO 上传期间登记）。 */
	static final HashSet<String> uploading = new HashSet<String>();

	private String file = "";
	private int type;
	private boolean uploaded;
	private int dealType;
	private String httpPath;
	private String mediaTime;
	private String mediaName;

	public MultimediaBO() {
	}

	public MultimediaBO(String file, int type) {
		this(file, type, false);
	}

	public MultimediaBO(String file, int type, boolean uploaded) {
		this.file = file;
		this.type = type;
		this.uploaded = uploaded;
	}

	/** 文件正在上传时不能删除。 */
	public static boolean canMediaBeDeleted(String file) {
		synchronized (uploading) {
			return !uploading.contains(file);
		}
	}

	public String getFile() {
		return file;
	}

	public int getType() {
		return type;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	/** 办理类型（81 处置前，82 处置后）。 */
	public int getDealType() {
		return dealType;
	}

	public void setDealType(int dealType) {
		this.dealType = dealType;
	}

	/** 服务器上的下载请求串。 */
	public void setHttpPath(String httpPath) {
		this.httpPath = httpPath;
	}

	public void setMediaTime(String mediaTime) {
		this.mediaTime = mediaTime;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}
}
