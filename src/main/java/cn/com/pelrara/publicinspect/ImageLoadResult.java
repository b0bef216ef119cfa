/*
 * Mutable carrier sent from BitmapLoadTask to BitmapDisplayHandler. Its fields are set after
 * construction, and the byte argument is ignored.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

/**
 * 图片加载结果，发送给显示Handler设置到ImageView。
 */
public final class ImageLoadResult {
	final ImageLoader loader;

	private ImageLoadResult(final ImageLoader loader) {
		this.loader = loader;
	}

	public ImageLoadResult(final ImageLoader loader, final byte b) {
		this(loader);
	}

	public Bitmap bitmap;
	public ImageView imageView;
	public String url;
}
