/*
 * Called when the QR code image has been downloaded. It asks the fragment passed at construction
 * to reload and show the bitmap.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask$OnDownloadSuccessListener;
import cn.com.pelrara.publicinspect.qrcodeinfo.QRCodeInfoFragment;

/**
 * 二维码图片下载完成：显示下载到的图片.
 */
public final class QRCodeDownloadSuccessListener implements MediaDownloadTask$OnDownloadSuccessListener {
	final QRCodeInfoFragment fragment;

	public QRCodeDownloadSuccessListener(QRCodeInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doWhenDownloadSuccess() {
		QRCodeInfoFragment.refreshQrBitmap(fragment);
	}
}
