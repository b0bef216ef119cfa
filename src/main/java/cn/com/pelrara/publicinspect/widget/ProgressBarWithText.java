/*
 * A linear layout that fills itself from a layout resource when constructed. With attachToRoot
 * true, the inflated views become its children.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.fuzhou.R;

/**
 * 进度圈加“正在加载...”提示（布局progressbarwithtext）。
 */
public class ProgressBarWithText extends LinearLayout
{
	public ProgressBarWithText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.progressbarwithtext, this, true);
	}
}
