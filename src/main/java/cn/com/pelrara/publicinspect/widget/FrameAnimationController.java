/*
 * Posts a runnable to the main thread after a delay of one frame. Each runnable runs once, so an
 * animation must post itself again for every frame.
 */
package cn.com.pelrara.publicinspect.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * 逐帧动画调度：每帧约16毫秒，在主线程运行下一帧。
 */
public final class FrameAnimationController {
	private static final int FRAME_DURATION = 1000 / 60;

	private static final Handler handler = new Handler(Looper.getMainLooper());

	private FrameAnimationController() {
	}

	public static void requestAnimationFrame(Runnable runnable) {
		handler.postDelayed(runnable, FRAME_DURATION);
	}
}
