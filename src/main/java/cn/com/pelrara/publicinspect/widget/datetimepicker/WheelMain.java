/*
 * Sets up NumberPicker wheels from a timepicker layout with fixed ranges and keeps the day wheel's
 * maximum in step with the chosen year and month. initDateTimePicker sets the wheels from a date
 * and calls onValueChange itself, because NumberPicker.setValue does not fire the listener.
 * getTime reads all wheels into a Calendar and formats the result with DateUtil. The hour and
 * minute wheels are always set and read, but when hasTime is false they are hidden and left out of
 * the format.
 */
package cn.com.pelrara.publicinspect.widget.datetimepicker;

import android.view.View;
import android.widget.NumberPicker;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 滚轮日期时间选择（布局timepicker：年、月、日，带时间时另有时、分）。
 * 年月变动时日的范围随当月天数变；getTime按所选给出“年-月-日[ 时:分]”。
 */
public class WheelMain implements NumberPicker.OnValueChangeListener {
	private final boolean hasTime;

	private final NumberPicker year;

	private final NumberPicker month;

	private final NumberPicker day;

	private final NumberPicker hour;

	private final NumberPicker minute;

	/**
	 * @param view 由R.layout.timepicker生成的视图
	 * @param hasTime 是否选择时、分
	 */
	public WheelMain(View view, boolean hasTime) {
		this.hasTime = hasTime;
		year = wheel(view, R.id.year, 1900, 2100);
		month = wheel(view, R.id.month, 1, 12);
		day = wheel(view, R.id.day, 1, 31);
		hour = wheel(view, R.id.hour, 0, 23);
		minute = wheel(view, R.id.min, 0, 59);
		// Only year and month listen, since only they change the length of the month.
		year.setOnValueChangedListener(this);
		month.setOnValueChangedListener(this);
		hour.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		minute.setVisibility(hasTime ? View.VISIBLE : View.GONE);
	}

	private static NumberPicker wheel(View view, int id, int min, int max) {
		NumberPicker picker = (NumberPicker) view.findViewById(id);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		return picker;
	}

	/** 滚轮转到给定时间，null为现在 */
	public void initDateTimePicker(Date date) {
		Calendar c = Calendar.getInstance();
		if (date != null)
			c.setTime(date);
		year.setValue(c.get(Calendar.YEAR));
		month.setValue(c.get(Calendar.MONTH) + 1);
		// The day maximum is recomputed before the day is set, so e.g. a 31st is not capped by a
		// maximum of 28 left over from an earlier February.
		onValueChange(month, 0, month.getValue());
		day.setValue(c.get(Calendar.DAY_OF_MONTH));
		hour.setValue(c.get(Calendar.HOUR_OF_DAY));
		minute.setValue(c.get(Calendar.MINUTE));
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		Calendar c = Calendar.getInstance();
		// clear drops the current time fields and the day is set to 1, so getActualMaximum
		// measures the chosen month; e.g. year 2024 and month wheel 2 (Calendar month 1) give 29.
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, 1);
		// Lowering the maximum also lowers the day wheel's value if it was above it.
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public String getTime() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
		// Seconds are always zero because of clear; with hasTime false the picked hour and minute
		// still go into the Calendar but not into the text.
		return DateUtil.format(c.getTime(), hasTime ? "yyyy-MM-dd HH:mm" : DateUtil.FORMAT_YMD);
	}
}
