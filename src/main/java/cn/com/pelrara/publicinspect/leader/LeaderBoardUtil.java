package cn.com.pelrara.publicinspect.leader;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import cn.com.pelrara.publicinspect.util.DateUtil;

import java.util.Calendar;

/**
 * 绩效考核的时间条件.
 */
public class LeaderBoardUtil {
	/**
	 * 打开日期对话框，初值为按钮上的日期（yyyy-MM-dd），选定后写回按钮；hasTime 为 false：只选日期.
	 */
	public static void chooseDateTime(Activity activity, final Button button, boolean hasTime) {
		Calendar date = Calendar.getInstance();
		date.setTime(DateUtil.parse(button.getText().toString(), DateUtil.FORMAT_YMD));
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar chosen = Calendar.getInstance();
				chosen.set(year, month, dayOfMonth);
				button.setText(DateUtil.format(chosen.getTime(), DateUtil.FORMAT_YMD));
			}
		}, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
	}

	/** 日期加上一天的开始（type 0）或结束（type 1）时刻. */
	public static String getFullTime(String ymd, int type) {
		return ymd + (type == 0 ? " 00:00:00" : " 23:59:59");
	}
}
