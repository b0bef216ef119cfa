/*
 * Reports a failed QR code image download with a short toast in the fragment's activity. No state
 * is changed here.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask$OnDownloadFailListener;
import cn.com.pelrara.publicinspect.qrcodeinfo.QRCodeInfoFragment;

/**
 * 二维码图片下载失败：提示，下次打开时重新下载.
 */
public final class QRCodeDownloadFailListener implements MediaDownloadTask$OnDownloadFailListener {
	final QRCodeInfoFragment fragment;

	public QRCodeDownloadFailListener(QRCodeInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doWhenDownloadFail() {
		Toast.makeText(fragment.getActivity(), "二维码下载失败", Toast.LENGTH_SHORT).show();
	}
}
