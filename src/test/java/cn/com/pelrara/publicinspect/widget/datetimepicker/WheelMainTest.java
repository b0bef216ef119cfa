/*
 * Checks WheelMain on the inflated timepicker layout. Moving the month wheel from March 31 to
 * February must cut the day to 29, because 2024 is a leap year. Pressing the positive button
 * through WheelPickerClickListener must write the chosen value into a Button, as a date only, or
 * into a TextView with hour and minute when the wheel was built with time on.
 */
package cn.com.pelrara.publicinspect.widget.datetimepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.WheelPickerClickListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelMainTest
{
	@Test
	public void chosenDateGoesIntoTheButtonAndDayFollowsMonthLength()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
		WheelMain wheel = new WheelMain(view, false);
		wheel.initDateTimePicker(DateUtil.parse("2024-03-31", DateUtil.FORMAT_YMD));
		NumberPicker month = (NumberPicker) view.findViewById(R.id.month);
		// NumberPicker.setValue does not notify its OnValueChangeListener, so onValueChange is
		// called by hand with old value 3 (March) and new value 2 (February).
		month.setValue(2);
		wheel.onValueChange(month, 3, 2);

		Button button = new Button(activity);
		// Simulates pressing the dialog's positive button, which copies the wheel's current value
		// into the button's text.
		new WheelPickerClickListener(button, wheel).onClick(null, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2024-02-29", button.getText().toString());

		// 带时间：时、分一并写入文字栏
		view = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
		// A fresh view is inflated so the time-enabled wheel does not share pickers with the first
		// one.
		wheel = new WheelMain(view, true);
		wheel.initDateTimePicker(DateUtil.parse("2024-03-05 08:30", "yyyy-MM-dd HH:mm"));
		TextView text = new TextView(activity);
		new WheelPickerClickListener(text, wheel).onClick(null, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2024-03-05 08:30", text.getText().toString());
	}
}
