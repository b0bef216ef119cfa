/*
 * Tests StepLoadListView's paged loading. The adapter starts with five rows, the total is set to
 * seven, and the AsyncTask executor runs work inline. A scroll-to-idle with the end of the list in
 * view therefore calls LoadAction at once and DealLoadResult on the next main-looper idle. The
 * test checks the request's offsets, the appended rows, the loading flag and the loading view. It
 * then scrolls again to show that once the adapter holds the total, no further request is made.
 */
package cn.com.pelrara.publicinspect.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StepLoadListViewTest
{
	@After
	public void resetExecutor()
	{
		// Clears the executor override so later tests get the normal AsyncTask executor.
		ShadowPausedAsyncTask.reset();
	}

	private static void layout(StepLoadListView view)
	{
		// A 2000-pixel height fits every row, so the last row is in view and the list counts as at
		// its end.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 2000);
	}

	@Test
	public void scrollToEndLoadsNextStepFromShownCountAndStopsAtTotal()
	{
		// Background work runs inline on the calling thread, so LoadAction finishes before
		// onScrollStateChanged returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		StepLoadListView view = new StepLoadListView(RuntimeEnvironment.getApplication());
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5")));
		view.getListView().setAdapter(adapter);
		final List<int[]> requests = new ArrayList<int[]>();
		view.setStepLoadEvents(new StepLoadListView.StepLoadEvents()
		{
			// Records each request's start index and count, and always returns the same two rows.
			public Object LoadAction(int startIndex, int stepCount)
			{
				requests.add(new int[] { startIndex, stepCount });
				return Arrays.asList("6", "7");
			}

			@SuppressWarnings("unchecked")
			public boolean DealLoadResult(Object result)
			{
				adapter.addAll((List<String>) result);
				return true;
			}
		});
		// With five rows shown and a total of 7, one more load is due.
		view.setTotalNum(7);
		layout(view);

		// Returning to the idle scroll state is what triggers the load check.
		view.onScrollStateChanged(view.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Idling runs the posted result step, which calls DealLoadResult and hides the loading
		// view.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, requests.size());
		// The start index equals the five rows already shown. The requested count is 5 even though
		// only 2 remain before the total.
		assertEquals(5, requests.get(0)[0]);
		assertEquals(5, requests.get(0)[1]);
		// 5 rows plus the 2 returned make 7, which equals the total.
		assertEquals(7, adapter.getCount());
		assertFalse(view.loading);
		assertEquals(View.GONE, StepLoadListView.getLoadingView(view).getVisibility());

		// 已达总数：再到底部不再载入
		layout(view);
		view.onScrollStateChanged(view.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		// The request count stays at 1, because the shown count has reached the total.
		assertEquals(1, requests.size());
	}
}
