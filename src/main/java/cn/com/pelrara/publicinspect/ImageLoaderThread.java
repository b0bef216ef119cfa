/*
 * Prepares a looper, installs the loader's ImageLoaderHandler, then loops to process its messages.
 */
package cn.com.pelrara.publicinspect;

import android.os.Looper;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

public final class ImageLoaderThread extends Thread {
	final ImageLoader loader;

	public ImageLoaderThread(final ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		Looper.prepare();
		ImageLoader.setLoaderHandler(loader, new ImageLoaderHandler(ImageLoaderThread.this));
		// Released only after the handler is set, so callers waiting on the init semaphore proceed
		// once it exists.
		ImageLoader.getInitSemaphore(loader).release();
		Looper.loop();
	}
}
