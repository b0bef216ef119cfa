/*
 * Callback that MediaDownloadTask runs on the UI thread once the downloaded file is in place.
 */
package cn.com.pelrara.publicinspect.multimedia;

/** 下载成功（MediaDownloadTask）后的处理. */
public interface MediaDownloadTask$OnDownloadSuccessListener {
	void doWhenDownloadSuccess();
}
