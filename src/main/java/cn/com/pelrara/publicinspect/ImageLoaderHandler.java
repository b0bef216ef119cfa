/*
 * Runs on the loader thread's looper. Each message sends the next queued task to the executor,
 * then blocks until a finished task releases the task semaphore.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

final class ImageLoaderHandler extends Handler {

	final ImageLoaderThread thread;

	ImageLoaderHandler(final ImageLoaderThread thread) {
		this.thread = thread;
	}

	@Override
	public void handleMessage(final Message msg) {
		ImageLoader.getExecutor(thread.loader).execute(ImageLoader.nextTask(thread.loader));
		try {
			ImageLoader.getTaskSemaphore(thread.loader).acquire();
		} catch (final InterruptedException e) {
		}
	}
}
