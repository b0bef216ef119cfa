/*
 * Shows a date as text, starting at today. A click opens a date picker set to the current
 * selection, and the picker's listener receives this view so it can update it.
 */
package cn.com.pelrara.publicinspect.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.DateViewDateSetListener;
import cn.com.pelrara.publicinspect.util.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期栏：显示所选日期（年-月-日，初始为今天），点击弹出日期对话框，选定后显示新日期。
 */
public class DateView extends TextView implements View.OnClickListener {
	/**
	 * Static and public, so every DateView and any other caller format dates the same way.
	 */
	public static DateFormat format = new SimpleDateFormat(DateUtil.FORMAT_YMD);

	/** 所选日期 */
	public Calendar date = Calendar.getInstance();

	public DateView(Context context) {
		this(context, null);
	}

	public DateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		updateContent(format.format(date.getTime()));
	}

	@Override
	public void onClick(View v) {
		// Calendar months count from zero, which is what DatePickerDialog expects, so the month is
		// passed on unchanged.
		new DatePickerDialog(getContext(), new DateViewDateSetListener(this), date.get(Calendar.YEAR),
				date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void updateContent(String text) {
		setText(text);
	}
}
