/*
 * Draws a toggle whose knob position is a float from 0 (left) to 1 (right), kept apart from the
 * checked state so the knob can lag behind it or be dragged away from it. A touch either moves
 * position directly or, on release, posts a runnable that sets or toggles the state. setChecked
 * then asks FrameAnimationController for frames with a SwitchButtonAnimationRunnable, and
 * doAnimationStep moves the knob one step per call until it reaches the end for the current state.
 * onDraw reads position and the checked state each time it draws.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import cn.com.pelrara.publicinspect.SwitchButtonAnimationRunnable;
import cn.com.pelrara.publicinspect.SwitchButtonClickRunnable;
import cn.com.pelrara.publicinspect.SwitchButtonSetCheckedRunnable;

/**
 * 开关：圆角底条上一个圆钮，开时钮在右、底条绿色，关时钮在左、底条灰色。
 * 点击切换；拖动钮松手后按钮的位置定开关；状态改变时钮逐帧滑到位。
 */
public class SwitchButton extends CompoundButton {
	/** 每帧滑动的行程比例 */
	private static final float STEP = 0.2f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF track = new RectF();

	/**
	 * Distance in pixels a finger must move from the down point before the touch counts as a drag
	 * rather than a tap.
	 */
	private final int touchSlop;

	/** 钮的位置：0为关（左），1为开（右） */
	private float position;

	/**
	 * True while a frame chain is pending: setChecked starts a chain only when it is false, and
	 * doAnimationStep clears it when the knob arrives, so only one chain runs at a time.
	 */
	private boolean animating;

	private boolean dragging;

	private float downX;

	/**
	 * Knob position at ACTION_DOWN; a drag adds the finger's total offset to this value, not to
	 * the current position.
	 */
	private float downPosition;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Start at the resting end for the initial state, so no slide is needed before the first
		// draw.
		position = isChecked() ? 1 : 0;
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// 状态不变时也滑回，拖动未过半松手的钮回到原位
		if (!animating) {
			animating = true;
			FrameAnimationController.requestAnimationFrame(new SwitchButtonAnimationRunnable(this, (byte) 0));
		}
	}

	public static boolean isAnimating(SwitchButton button) {
		return button.animating;
	}

	/** 钮向当前状态的一端滑一步，到位即停 */
	public static void doAnimationStep(SwitchButton button) {
		float target = button.isChecked() ? 1 : 0;
		// Snapping within one step stops the knob from overshooting, because a drag can leave
		// position anywhere. E.g. from 0.9 towards 0: 0.7, 0.5, 0.3, 0.1, then |0 - 0.1| <= 0.2
		// snaps to 0 and ends the chain.
		if (Math.abs(target - button.position) <= STEP) {
			button.position = target;
			button.animating = false;
		} else {
			button.position += target > button.position ? STEP : -STEP;
		}
		button.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Default size is 52 x 30 dp scaled by display density; resolveSize lets an exact or
		// smaller parent spec override it.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downPosition = position;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			// Once past the slop, dragging stays on for the rest of the gesture, even if the
			// finger comes back inside the slop.
			if (dragging || Math.abs(dx) > touchSlop) {
				dragging = true;
				// Knob travel is width minus height, the track length less one knob diameter,
				// which matches the centre range in onDraw; the divisor is at least 1, so a view
				// not yet laid out cannot divide by zero. E.g. width 156 and height 90 give a
				// travel of 66, so a 33 px move from 0 gives 0.5. The result is clamped to 0..1.
				position = Math.max(0, Math.min(1, downPosition + dx / Math.max(1, getWidth() - getHeight())));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A drag decides by which half the knob ended in; a tap posts a click runnable
			// instead. Either way the state change runs after this event has been handled.
			if (dragging)
				post(new SwitchButtonSetCheckedRunnable(this, position >= 0.5f));
			else
				post(new SwitchButtonClickRunnable(this, (byte) 0));
			return true;
		case MotionEvent.ACTION_CANCEL:
			// Setting the same state again starts the slide back from wherever the drag left the
			// knob.
			setChecked(isChecked());
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		paint.setColor(isChecked() ? 0xFF4CAF50 : 0xFFBDBDBD);
		track.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(Color.WHITE);
		// The knob centre runs from radius (left end) to width - radius (right end), and its
		// radius is 85% of half the height, so a rim of track shows around it.
		canvas.drawCircle(radius + position * (getWidth() - 2 * radius), radius, radius * 0.85f, paint);
	}
}
