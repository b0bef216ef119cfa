/*
 * Bounds the loader's bitmap cache by bytes rather than by entry count, so maxSize is a byte
 * budget.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

public final class BitmapLruCache extends LruCache<String, Bitmap> {

	final ImageLoader loader;

	public BitmapLruCache(final ImageLoader loader, final int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(final String key, final Bitmap bitmap) {
		// Row bytes times height is the size of the pixel buffer; for example, a 100x50 ARGB_8888
		// bitmap has 400-byte rows, giving 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

}
