/*
 * Test helpers that wait for background work. One pumps the Robolectric main looper until a
 * condition holds. The other joins threads running the app's own code, so later assertions see
 * that work finished.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** Waiting in tests for work that background threads hand to the main looper. */
public final class Waits {
	private Waits() {
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 rounds of a 10 ms sleep plus an idle give the 10 s bound. The closing assert
		// then fails only if the condition is still false.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Waits up to 10 s for each thread that the app started itself (not a pool's) to end. */
	public static void appThreadsEnded() throws InterruptedException {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			StackTraceElement[] frames = thread.getValue();
			// Looks at the frame next to the bottom of each stack. Only threads with a
			// cn.com.pelrara. class there are joined, each for at most 10 s.
			if (frames.length > 1 && frames[frames.length - 2].getClassName().startsWith("cn.com.pelrara."))
				thread.getKey().join(10000);
		}
	}
}
