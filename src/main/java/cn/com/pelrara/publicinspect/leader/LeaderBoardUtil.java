/*
 * Helpers for the performance query's time filter: a wheel dialog that edits a date button, and
 * expansion of a date to the first or last second of its day.
 */
package cn.com.pelrara.publicinspect.leader;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.com.pelrara.publicinspect.WheelPickerClickListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.DateUtil;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelMain;

/**
 * 绩效考核的时间条件.
 */
public class LeaderBoardUtil {
	/**
	 * 打开滚轮时间对话框，初值为按钮上的日期（yyyy-MM-dd），确定后写回按钮；hasTime：是否也选时、分.
	 */
	public static void chooseDateTime(Activity activity, Button button, boolean hasTime) {
		View view = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
		WheelMain wheel = new WheelMain(view, hasTime);
		// The button's current text seeds the wheel, so it must stay in FORMAT_YMD form.
		wheel.initDateTimePicker(DateUtil.parse(button.getText().toString(), DateUtil.FORMAT_YMD));
		new AlertDialog.Builder(activity).setTitle("选择时间").setView(view)
				.setPositiveButton("确定", new WheelPickerClickListener(button, wheel)).setNegativeButton("取消", null).show();
	}

	/** 日期加上一天的开始（type 0）或结束（type 1）时刻. */
	public static String getFullTime(String ymd, int type) {
		// Any type other than 0 gives the end of the day.
		return ymd + (type == 0 ? " 00:00:00" : " 23:59:59");
	}
}
