/*
 * Page-turn view: the second bitmap lies underneath and the first slides so its right edge follows
 * the finger. On release a Scroller animates that edge to one end over 400 ms, and computeScroll
 * copies each step into edge until the animation stops. calcCornerXY must be called at touch-down
 * so that doTouchEvent knows which end to aim for.
 */
package cn.com.pelrara.publicinspect.law;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 翻页控件：下层是第二张位图，上层第一张位图的右边缘跟着手指走；松手后以动画把边缘送到一端，完成翻页.
 * 从右半边拖起（向前翻）送到左端，露出第二张；从左半边拖起（DragToRight，向后翻）送到右端，第一张盖满.
 */
public class PageWidget extends View {
	private final Scroller scroller;
	private final Paint edgePaint = new Paint();
	private Bitmap first;
	private Bitmap second;
	private int cornerX;
	/** 上层位图右边缘的横坐标，小于0时为控件宽度（第一张盖满） */
	private float edge = -1;

	public PageWidget(Context context) {
		super(context);
		scroller = new Scroller(context);
		edgePaint.setColor(0x66000000);
	}

	public void setBitmaps(Bitmap first, Bitmap second) {
		this.first = first;
		this.second = second;
		invalidate();
	}

	/** 结束进行中的翻页动画，停在它的终点 */
	public void abortAnimation() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
			// Scroller.abortAnimation jumps to the final X, so edge lands on the target end.
			edge = scroller.getCurrX();
		}
	}

	/** 按按下的位置定从哪一边拖起 */
	public void calcCornerXY(float x, float y) {
		// Uses integer halving: with width 480, x 240 picks 0 and x 241 picks 480.
		cornerX = x <= getWidth() / 2 ? 0 : getWidth();
	}

	public boolean DragToRight() {
		return cornerX == 0;
	}

	public boolean doTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int to = DragToRight() ? getWidth() : 0;
			scroller.startScroll((int) edge, 0, to - (int) edge, 0, 400);
		} else {
			// Down and move events both only move the edge to the finger.
			edge = event.getX();
		}
		invalidate();
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			edge = scroller.getCurrX();
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (first == null)
			return;
		float x = edge < 0 ? getWidth() : edge;
		canvas.drawBitmap(second, 0, 0, null);
		// Example: width 480 and edge 300 draw the first bitmap from -180, so its right 300
		// columns cover the left part and the second bitmap shows beyond 300, with a 4-pixel
		// shadow at 300.
		canvas.drawBitmap(first, x - getWidth(), 0, null);
		canvas.drawRect(x, 0, x + 4, getHeight(), edgePaint);
	}
}
