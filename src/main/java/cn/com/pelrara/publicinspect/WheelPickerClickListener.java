/*
 * Dialog button handler that copies the wheel picker's time text into the given view when clicked.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelMain;

public final class WheelPickerClickListener implements DialogInterface.OnClickListener {

	private final View view;
	private final WheelMain picker;

	public WheelPickerClickListener(View view, WheelMain picker) {
		this.view = view;
		this.picker = picker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Button is itself a TextView, so both branches set the same text. A view that is not a
		// TextView is left unchanged, and the click then has no visible effect.
		if (view instanceof Button)
			((Button) view).setText(picker.getTime());
		else if (view instanceof TextView)
			((TextView) view).setText(picker.getTime());
	}
}
