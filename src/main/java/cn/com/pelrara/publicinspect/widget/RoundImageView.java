/*
 * Clips only the image to a circle. The background is drawn before onDraw and so stays square.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示图片的ImageView（头像）：图片裁成内切圆，背景照常绘制.
 */
public class RoundImageView extends ImageView {
	private final Path circle = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		// The radius is half the shorter side, so a 100x60 view gets a circle of radius 30 centred
		// at (50, 30).
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
