/*
 * Copies the date chosen in a DatePickerDialog into the DateView's Calendar and redraws the view's
 * text from it with the shared DateView.format.
 */
package cn.com.pelrara.publicinspect;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.pelrara.publicinspect.widget.DateView;

import java.util.Calendar;

/**日期控件日期选择监听器
 */
public final class DateViewDateSetListener implements DatePickerDialog.OnDateSetListener {
	/**日期控件*/
	final DateView view;

    /**构造函数
     * @param view 日期控件
     */
    public DateViewDateSetListener(DateView view) {
		this.view=view;
	}
	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		view.date.set(Calendar.YEAR, year);
		// DatePicker months are zero-based like Calendar.MONTH, so March arrives as 2 and is
		// stored unchanged.
		view.date.set(Calendar.MONTH, month);
		view.date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// The text is rebuilt only after all three fields are set, so it never shows a
		// half-updated date.
		view.updateContent(DateView.format.format(view.date.getTime()));
	}
}
