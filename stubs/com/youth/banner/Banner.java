// Stand-in for the banner view com.youth.banner.Banner in the modified form the app used (it has
// setImageSource, which the published library lacks): shows the given pictures one at a time,
// cycles them on a timer, draws page dots (style 1) and a title per page if titles are given.
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout
{
	/** One page of the banner, as setImageSource takes it. */
	public interface ImageSource
	{
		Drawable getImageDrawable();
	}

	private final ImageView image;
	private final TextView title;
	private final List<Drawable> images = new ArrayList<Drawable>();
	private final List<String> titles = new ArrayList<String>();
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int style;
	private int current;
	private int delayTime = 2000;
	private boolean autoPlay = true;

	private final Runnable nextPage = new Runnable()
	{
		@Override
		public void run()
		{
			show(current + 1);
			schedule();
		}
	};

	public Banner(Context context)
	{
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(0x66000000);
		title.setSingleLine(true);
		int pad = dp(6);
		title.setPadding(pad, pad, pad, pad);
		title.setVisibility(GONE);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setWillNotDraw(false);
	}

	/** 1: page dots; 0: none. */
	public void setBannerStyle(int style)
	{
		this.style = style;
		invalidate();
	}

	public void isAutoPlay(boolean autoPlay)
	{
		this.autoPlay = autoPlay;
		schedule();
	}

	/** Titles by page index; a page without one shows none. */
	public void setBannerTitles(List<String> titles)
	{
		this.titles.clear();
		if (titles != null)
			this.titles.addAll(titles);
		show(current);
	}

	/** Replaces the pages (a copy is kept) and starts again from the first. */
	public void setImageSource(List<? extends ImageSource> sources)
	{
		images.clear();
		if (sources != null)
			for (ImageSource source : sources)
				images.add(source.getImageDrawable());
		show(0);
		schedule();
	}

	private void show(int index)
	{
		current = images.isEmpty() ? 0 : index % images.size();
		image.setImageDrawable(images.isEmpty() ? null : images.get(current));
		String text = current < titles.size() && !images.isEmpty() ? titles.get(current) : null;
		title.setText(text);
		title.setVisibility(text == null ? GONE : VISIBLE);
		invalidate();
	}

	private void schedule()
	{
		removeCallbacks(nextPage);
		if (autoPlay && images.size() > 1)
			postDelayed(nextPage, delayTime);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (style != 1 || images.size() < 2)
			return;
		float r = dp(3), step = dp(10);
		float x = getWidth() / 2f - step * (images.size() - 1) / 2f;
		float y = getHeight() - (title.getVisibility() == VISIBLE ? title.getHeight() : 0) - dp(8);
		for (int i = 0; i < images.size(); i++, x += step)
		{
			dotPaint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
			canvas.drawCircle(x, y, r, dotPaint);
		}
	}

	private int dp(int value)
	{
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
