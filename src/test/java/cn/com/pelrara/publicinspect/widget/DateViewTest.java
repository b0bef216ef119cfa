/*
 * Checks DateView's click-to-pick flow in a live activity. A new view shows today in FORMAT_YMD, a
 * click opens a DatePickerDialog, and confirming a date updates both the visible text and the
 * view's date field.
 */
package cn.com.pelrara.publicinspect.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.com.pelrara.publicinspect.util.DateUtil;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DateViewTest
{
	@Test
	public void clickOpensDateDialogAndShowsChosenDate()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DateView view = new DateView(activity);
		assertEquals(DateUtil.format(new Date(), DateUtil.FORMAT_YMD), view.getText().toString());

		view.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, so 1 is February. The 29th is valid because 2024 is a leap
		// year.
		dialog.updateDate(2024, 1, 29);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's result is delivered on the main looper, so it must be idled before the text
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("2024-02-29", view.getText().toString());
		// The date field changes along with the text, compared through the same formatter.
		assertEquals("2024-02-29", DateUtil.format(view.date.getTime(), DateUtil.FORMAT_YMD));
	}
}
