/*
 * Mutable width and height pair used for decoding; the byte constructor argument is ignored.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

/**
 * 图片显示尺寸。
 */
public final class ImageSize {
	public int width;
	public int height;
	final ImageLoader imageLoader;

	private ImageSize(final ImageLoader loader) {
		this.imageLoader = loader;
	}

	public ImageSize(final ImageLoader loader, final byte b) {
		this(loader);
	}
}
