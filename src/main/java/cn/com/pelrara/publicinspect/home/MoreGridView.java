/*
 * Adds nothing to XGridView and only passes through the two standard view constructors; the one
 * taking an AttributeSet is the one used when inflating a layout.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.pelrara.publicinspect.widget.XGridView;

/**
 * 服务目录一栏的宫格：放在列表的一行里，高度撑开显示全部行（即XGridView）.
 */
public class MoreGridView extends XGridView {

	public MoreGridView(Context context) {
		super(context);
	}

	public MoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
