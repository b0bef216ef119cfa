/*
 * Drives a SwitchButton inside a Robolectric activity with synthetic touch sequences. It checks
 * that a tap toggles the button and starts the thumb's slide, and that a drag sets the state by
 * where the thumb is released. It also checks that the listener hears only real changes and that
 * each slide ends within 200 ms of looper time.
 */
package cn.com.pelrara.publicinspect.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest
{
	/**
	 * Sends down, move and up at the same y, all stamped with time 0, then idles the main looper
	 * so posted work runs before the asserts. With downX equal to upX the move goes nowhere, which
	 * the test uses as a tap.
	 */
	private static void touch(SwitchButton button, float downX, float upX)
	{
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, 10, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, upX, 10, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tapTogglesAndDragSetsByThumbSideThenThumbSlidesToRest()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwitchButton button = new SwitchButton(activity);
		final List<Boolean> changes = new ArrayList<Boolean>();
		button.setOnCheckedChangeListener((view, checked) -> changes.add(checked));
		// A fixed 200 px width keeps getWidth() and the drag positions below predictable; the idle
		// lets layout finish before any touch.
		activity.setContentView(button, new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
		shadowOf(Looper.getMainLooper()).idle();

		touch(button, 10, 10);
		assertTrue(button.isChecked());
		assertTrue(SwitchButton.isAnimating(button));
		// Advancing the looper clock by 200 ms lets the slide animation run to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(SwitchButton.isAnimating(button));

		// 从右端拖到左端：关；拖回不到一半：仍为关
		touch(button, button.getWidth() - 5, 0);
		assertFalse(button.isChecked());
		// Moving 10 px plus the touch slop makes the gesture exceed the slop and count as a drag
		// rather than a tap. From x 5 it ends at 15 + slop, short of half the 200 px width while
		// the slop is under 85 px, so the state stays off.
		touch(button, 5, 15 + ViewConfiguration.get(activity).getScaledTouchSlop());
		assertFalse(button.isChecked());
		// The second drag left the state off, so it must not reach the listener: only the tap's
		// true and the first drag's false are recorded.
		assertEquals(Arrays.asList(true, false), changes);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(SwitchButton.isAnimating(button));
	}
}
