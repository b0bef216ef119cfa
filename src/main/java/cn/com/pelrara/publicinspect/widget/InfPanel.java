/*
 * A vertical linear layout that returns itself as the container for its content.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 信息面板：竖排的容器，内容加到 getInfLayout() 中。
 */
public class InfPanel extends LinearLayout {
	public InfPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public ViewGroup getInfLayout() {
		return this;
	}
}
