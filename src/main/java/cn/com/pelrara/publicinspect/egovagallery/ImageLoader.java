/*
 * Process-wide singleton that shares one bitmap cache, one LIFO task queue, a fixed pool and two
 * semaphores with ImageLoaderThread and the load and display helpers. loadImage is the entry
 * point: a cache hit is shown at once, and a miss is queued with addTask, which signals the loader
 * thread's Handler. The static accessors expose the queue, pool, semaphores and handlers to those
 * helpers. They also let decoded bitmaps return through cacheBitmap and resultHandler.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.BitmapDisplayHandler;
import cn.com.pelrara.publicinspect.BitmapLoadTask;
import cn.com.pelrara.publicinspect.BitmapLruCache;
import cn.com.pelrara.publicinspect.ImageLoaderThread;
import cn.com.pelrara.publicinspect.ImageSize;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 本地图片载入（图库用）：内存LRU缓存，后台线程按队列派发解码任务到线程池，结果在UI线程显示。
 * 各部分见ImageLoaderThread、ImageLoaderHandler、BitmapLoadTask、BitmapDisplayHandler、BitmapLruCache。
 */
public final class ImageLoader
{
	/**
	 * Used both as the pool size and as the semaphore's permit count, so the two always stay
	 * equal.
	 */
	private static final int THREAD_COUNT = 3;

	private static ImageLoader instance;

	private final BitmapLruCache lruCache;

	private final ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);

	/** 待载入任务，后进先出：最近请求的（当前可见的）图片先载入 */
	private final LinkedList<Runnable> taskQueue = new LinkedList<Runnable>();

	/** 同时执行的任务数 */
	private final Semaphore taskSemaphore = new Semaphore(THREAD_COUNT);

	/** 后台线程的Handler建好后释放 */
	private final Semaphore initSemaphore = new Semaphore(0);

	/**
	 * Declared volatile because the loader thread sets it while addTask reads it on the caller's
	 * thread; it stays null until that thread's Handler exists.
	 */
	private volatile Handler loaderHandler;

	private final Handler resultHandler;

	private ImageLoader()
	{
		// The cache budget is one eighth of the VM's maximum heap in bytes, e.g. a 64 MiB heap
		// gives 8 MiB.
		lruCache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
		resultHandler = new BitmapDisplayHandler(this);
		// The thread is started last, once the cache and result handler it may use already exist.
		new ImageLoaderThread(this).start();
	}

	/** 须在UI线程首次调用（结果Handler绑定调用线程的Looper） */
	public static synchronized ImageLoader getInstance()
	{
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	/**
	 * 显示本地图片：已缓存则直接设置，否则排队解码；ImageView以path为tag，复用后只显示最新的图片。
	 */
	public void loadImage(String path, ImageView imageView)
	{
		// The tag is set first, even on a cache hit, so any earlier pending task for this reused
		// view now sees a different tag.
		imageView.setTag(path);
		Bitmap bitmap = lruCache.get(path);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else
			addTask(new BitmapLoadTask(this, imageView, path));
	}

	private synchronized void addTask(Runnable task)
	{
		taskQueue.add(task);
		// Early callers block until the loader thread releases initSemaphore, and interrupts are
		// ignored while waiting. Once loaderHandler is non-null, later calls skip the wait.
		if (loaderHandler == null)
			initSemaphore.acquireUninterruptibly();
		// Message 0 only signals that the queue grew; the task itself stays in taskQueue.
		loaderHandler.sendEmptyMessage(0);
	}

	public static ExecutorService getExecutor(ImageLoader loader)
	{
		return loader.executor;
	}

	public static Runnable nextTask(ImageLoader loader)
	{
		// Locks the same monitor as the synchronized addTask, so taskQueue is never modified from
		// both at once.
		synchronized (loader)
		{
			// removeLast takes the newest task, and on an empty queue LinkedList throws
			// NoSuchElementException.
			return loader.taskQueue.removeLast();
		}
	}

	public static Semaphore getTaskSemaphore(ImageLoader loader)
	{
		return loader.taskSemaphore;
	}

	public static void setLoaderHandler(ImageLoader loader, Handler handler)
	{
		loader.loaderHandler = handler;
	}

	public static Semaphore getInitSemaphore(ImageLoader loader)
	{
		return loader.initSemaphore;
	}

	public static Handler getResultHandler(ImageLoader loader)
	{
		return loader.resultHandler;
	}

	/** 显示尺寸：控件实际宽高，未布局时取布局参数，再没有则取屏幕宽高 */
	public static ImageSize getImageSize(ImageLoader loader, ImageView imageView)
	{
		ImageSize size = new ImageSize(loader, (byte) 0);
		DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		// Fallback order for the size: measured size, then the layout param, then the screen. E.g.
		// an unmeasured view with width 200 px gets 200, while MATCH_PARENT (-1) or WRAP_CONTENT
		// (-2) gets the screen width.
		size.width = imageView.getWidth() > 0 ? imageView.getWidth() : lp != null && lp.width > 0 ? lp.width : dm.widthPixels;
		size.height = imageView.getHeight() > 0 ? imageView.getHeight() : lp != null && lp.height > 0 ? lp.height : dm.heightPixels;
		return size;
	}

	public static Bitmap decodeBitmap(String path, int width, int height)
	{
		// Delegates decoding to the ImageLoader in util.cache, which shares this simple name;
		// width and height are the target display size.
		return cn.com.pelrara.publicinspect.util.cache.ImageLoader.getInstance().getLoacalBitmap(path, width, height);
	}

	/** 解码失败（null）不缓存 */
	public static void cacheBitmap(ImageLoader loader, String key, Bitmap bitmap)
	{
		// The get check keeps an existing entry rather than replacing it, e.g. when two tasks
		// decoded the same path.
		if (bitmap != null && loader.lruCache.get(key) == null)
			loader.lruCache.put(key, bitmap);
	}

	public static Bitmap getCachedBitmap(ImageLoader loader, String key)
	{
		return loader.lruCache.get(key);
	}
}
