/*
 * Decodes one image file at the size its target ImageView needs and stores it in the loader's
 * cache. It then posts the cached bitmap, with the view and path, to the loader's result handler.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

/**
 * 异步获取图片的Runnable
 */
public final class BitmapLoadTask implements Runnable {

	final ImageView imageView;
	final String path;
	final ImageLoader loader;

	public BitmapLoadTask(final ImageLoader loader, final ImageView imageView, final String path) {
		this.loader = loader;
		this.imageView = imageView;
		this.path = path;
	}

	@Override
	public void run() {
		// 加载图片
		// 图片的压缩 1、获得图片准备要显示的大小
		/**
		 * 1、获得图片需要显示的大小 2、压缩图片 3、把图片保存到lru cache 4、发送消息，在imageView设置图片
		 */
		final ImageSize imageSize = ImageLoader.getImageSize(loader, imageView);

		// 2、 压缩图片

		final Bitmap bm = ImageLoader.decodeBitmap(path, imageSize.width, imageSize.height);
		ImageLoader.cacheBitmap(loader, path, bm);
		final ImageLoadResult result = new ImageLoadResult(loader, (byte) 0);
		// The bitmap is read back from the cache rather than taken from bm, so what gets posted is
		// whatever the cache holds for path.
		result.bitmap = ImageLoader.getCachedBitmap(loader, path);
		result.imageView = imageView;
		result.url = path;

		final Message message = Message.obtain();
		message.obj = result;

		ImageLoader.getResultHandler(loader).sendMessage(message);
		// ImageLoaderHandler blocks in acquire on this same semaphore after dispatching a task, so
		// releasing it here lets the next task be dispatched.
		ImageLoader.getTaskSemaphore(loader).release();
	}
}
