/*
 * Forwards every onSizeChanged to one listener after the normal LinearLayout handling; with no
 * listener set, nothing else happens.
 */
package cn.com.pelrara.publicinspect.law;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 界面的根布局：尺寸变化（如软键盘弹出或收起）时通知OnResizeListener.
 */
public class LawResizeLayout extends LinearLayout {
	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener listener;

	public LawResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only one listener is kept; a later set replaces the earlier one.
		if (listener != null)
			listener.OnResize(w, h, oldw, oldh);
	}
}
