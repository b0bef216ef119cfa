/*
 * Application object that exists before any activity. onCreate stores it in a static field and
 * gives it to MultimediaTools as its context. It also keeps the list of added activities and the
 * main activity, and its static helpers convert sizes using the system display metrics.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import cn.com.pelrara.publicinspect.dealhelper.util.MultimediaTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序对象：全局Context、已打开的Activity、屏幕尺寸换算。
 */
public class PublicInspectApp extends Application
{
	private static PublicInspectApp instance;

	private final List<Activity> activityList = new ArrayList<Activity>();

	private Activity mainActivity;

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		MultimediaTools.mediaContext = this;
	}

	public static PublicInspectApp getInstance()
	{
		// Returns null until onCreate has run.
		return instance;
	}

	public void addActivity(Activity activity)
	{
		activityList.add(activity);
	}

	public void setMainActivity(Activity activity)
	{
		mainActivity = activity;
	}

	public Activity getMainActivity()
	{
		return mainActivity;
	}

	/** dp转像素（四舍五入） */
	public static int dip2px(float dpValue)
	{
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10.5 dp at
		// density 1.5 gives 15.75 + 0.5 = 16.25, cast to 16.
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth()
	{
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/** 新闻图片宽高比：高 = 屏宽 / 2 */
	public static float getNewsImageScale()
	{
		return 2.0f;
	}
}
