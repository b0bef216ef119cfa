/*
 * Draws the text at an offset from the right edge. While started, it moves the text one pixel left
 * on each draw and redraws, so the text crosses the view and wraps around.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动滚动的文字（跑马灯）：文字从右边进入向左移出，循环滚动；滚动位置随保存状态保留。
 */
public class AutoScrollTextView extends TextView {
	/** 文字已向左移动的距离 */
	private float step;

	private boolean isStarting;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startScroll() {
		isStarting = true;
		invalidate();
	}

	public void stopScroll() {
		isStarting = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = getText().toString();
		Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		// x is the width minus the offset, so at offset 0 the text starts just off the right edge.
		canvas.drawText(text, getWidth() - step, getBaseline(), paint);
		if (!isStarting)
			return;
		// 整段文字移出左边后从右边重新进入
		step += 1;
		// The offset resets once the right end of the text has passed the left edge. With a width
		// of 300 and text 200 wide, an offset of 501 goes back to 0.
		if (step > getWidth() + paint.measureText(text))
			step = 0;
		// Asking for another draw from inside onDraw keeps the motion going, one pixel per frame,
		// until stopScroll.
		invalidate();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		AutoScrollTextView$SavedState state = new AutoScrollTextView$SavedState(super.onSaveInstanceState());
		state.step = step;
		state.isStarting = isStarting;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof AutoScrollTextView$SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		AutoScrollTextView$SavedState saved = (AutoScrollTextView$SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		step = saved.step;
		isStarting = saved.isStarting;
	}
}
