/*
 * Callback that MediaDownloadTask runs on the UI thread after a failed download.
 */
package cn.com.pelrara.publicinspect.multimedia;

/** 下载失败（MediaDownloadTask）后的处理. */
public interface MediaDownloadTask$OnDownloadFailListener {
	void doWhenDownloadFail();
}
