/*
 * Verifies that AutoScrollTextView's saved state carries its running flag and scroll position
 * through a Parcel. laidOut gives each view the same text and a 300x40 layout so that drawing
 * works. The test starts scrolling, draws three frames, parcels the state into a fresh view, draws
 * once more and reads the state back.
 */
package cn.com.pelrara.publicinspect.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollTextViewTest
{
	private static AutoScrollTextView laidOut()
	{
		// Both views get identical text and size, so the restored step can be compared with the
		// saved one.
		AutoScrollTextView view = new AutoScrollTextView(RuntimeEnvironment.getApplication());
		view.setText("道路施工，请绕行");
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 40);
		return view;
	}

	@Test
	public void scrollPositionSurvivesSavedStateParcel()
	{
		AutoScrollTextView view = laidOut();
		view.startScroll();
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888));
		// Drawing advances the scroll, so each draw moves the position on.
		for (int i = 0; i < 3; i++)
			view.draw(canvas);

		Parcel parcel = Parcel.obtain();
		view.onSaveInstanceState().writeToParcel(parcel, 0);
		// The parcel must be rewound to 0 before it can be read back.
		parcel.setDataPosition(0);
		AutoScrollTextView restored = laidOut();
		// The nested SavedState class is referenced by its binary name, and its CREATOR rebuilds
		// it from the parcel.
		restored.onRestoreInstanceState(AutoScrollTextView$SavedState.CREATOR.createFromParcel(parcel));

		restored.draw(canvas);
		AutoScrollTextView$SavedState state = (AutoScrollTextView$SavedState) restored.onSaveInstanceState();
		assertTrue(state.isStarting);
		// Three draws before saving and one after give 4, so the restored view resumed from the
		// saved position rather than starting over.
		assertEquals(4f, state.step, 0f);
	}
}
