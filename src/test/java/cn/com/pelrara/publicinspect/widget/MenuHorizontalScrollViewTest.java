/*
 * Builds a slide-out menu by hand: a ListView 200 pixels wide sits under a
 * MenuHorizontalScrollView in a FrameLayout, joined by initViews and filled through
 * MenuListAdapter.attach. After layout the scroll view must sit at scrollX 200, covering the menu.
 * clickMenuBtn must slide it to 0 to reveal the menu, and back to 200 on the next click. A menu
 * row click must reach the listener. The slide advances only while frames are drawn, so frames
 * steps the clock and draws between clicks.
 */
package cn.com.pelrara.publicinspect.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuHorizontalScrollViewTest
{
	/** 一秒的画面帧：滑动动画在绘制时推进 */
	private static void frames(Activity activity)
	{
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		// 60 frames of 16 ms each add up to 960 ms, enough for the slide to finish.
		for (int i = 0; i < 60; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	@Test
	public void pageCoversMenuAfterLayoutAndMenuButtonSlidesItOut()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		ListView menu = new ListView(activity);
		// This width is the 200 that scrollX is expected to equal once the page covers the menu.
		frame.addView(menu, new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.MATCH_PARENT));
		MenuHorizontalScrollView scroll = new MenuHorizontalScrollView(activity);
		frame.addView(scroll);
		scroll.initViews(menu, new TextView(activity));
		final List<Integer> picked = new ArrayList<Integer>();
		MenuListAdapter adapter = new MenuListAdapter(activity, new String[] { "总则", "附则" });
		adapter.attach(menu, (parent, row, position, id) -> picked.add(position));
		activity.setContentView(frame);
		// Idling runs the pending layout, which sets the initial scroll.
		shadowOf(Looper.getMainLooper()).idle();

		// The page is scrolled by exactly the menu's width, hiding it.
		assertEquals(200, scroll.getScrollX());
		assertEquals(View.VISIBLE, scroll.getVisibility());
		assertEquals(View.VISIBLE, menu.getVisibility());

		scroll.clickMenuBtn();
		frames(activity);
		assertEquals(0, scroll.getScrollX());

		// Clicking row 1 delivers position 1 to the attached listener.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		assertEquals(Arrays.asList(1), picked);
		scroll.clickMenuBtn();
		frames(activity);
		assertEquals(200, scroll.getScrollX());
	}
}
