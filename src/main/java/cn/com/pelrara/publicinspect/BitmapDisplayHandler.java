/*
 * Runs on this Handler's thread and puts each loaded bitmap into its ImageView, but only while the
 * view's tag still equals the result's path.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

public final class BitmapDisplayHandler extends Handler {
	final ImageLoader loader;

	public BitmapDisplayHandler(final ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(final Message msg) {
		// msg.obj must be an ImageLoadResult, and the view's tag must be non-null, or toString
		// throws.
		final ImageLoadResult result = (ImageLoadResult) msg.obj;
		final ImageView imageView = result.imageView;
		final Bitmap bitmap = result.bitmap;
		final String path = result.url;
		// 仅在ImageView仍对应该路径时设置图片
		if (imageView.getTag().toString().equals(path))
			imageView.setImageBitmap(bitmap);
	}
}
