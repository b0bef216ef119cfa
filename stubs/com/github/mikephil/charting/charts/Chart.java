// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// base of the plain chart views: keeps the data, description, legend and no-data text, draws the
// legend and leaves the rest of the area to the subclass.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View
{
	protected T mData;
	/**
	 * The description is kept but never drawn here, unlike the library, which draws its text in
	 * the lower right corner while it is enabled.
	 */
	protected final Description mDescription = new Description();
	protected final Legend mLegend = new Legend();
	protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Area left for the chart once padding and legend are taken off. */
	protected final RectF mContent = new RectF();
	private String mNoDataText = "No chart data available.";
	private float mDragDecelerationFrictionCoef = 0.9f;
	private boolean mHighlightPerTapEnabled = true;

	public Chart(Context context)
	{
		super(context);
	}

	public Chart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setData(T data)
	{
		mData = data;
		invalidate();
	}

	public T getData()
	{
		return mData;
	}

	public Description getDescription()
	{
		return mDescription;
	}

	public Legend getLegend()
	{
		return mLegend;
	}

	public void setNoDataText(String text)
	{
		mNoDataText = text;
	}

	/** Kept only: these views do not fling. */
	public void setDragDecelerationFrictionCoef(float coef)
	{
		mDragDecelerationFrictionCoef = coef;
	}

	/** Kept only: these views do not highlight. */
	public void setHighlightPerTapEnabled(boolean enabled)
	{
		mHighlightPerTapEnabled = enabled;
	}

	protected float px(float dp)
	{
		return dp * getResources().getDisplayMetrics().density;
	}

	/** Fills the legend's colours and labels. */
	protected abstract void collectLegend(List<Integer> colors, List<String> labels);

	/** Draws the data within mContent. */
	protected abstract void drawChart(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas)
	{
		mContent.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		if (mData == null || mData.getEntryCount() == 0)
		{
			mPaint.setColor(Color.GRAY);
			mPaint.setTextSize(px(12));
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(mNoDataText, mContent.centerX(), mContent.centerY(), mPaint);
			return;
		}
		if (mLegend.isEnabled())
			drawLegend(canvas);
		drawChart(canvas);
	}

	private void drawLegend(Canvas canvas)
	{
		List<Integer> colors = new ArrayList<Integer>();
		List<String> labels = new ArrayList<String>();
		collectLegend(colors, labels);
		Legend l = mLegend;
		mPaint.setTextSize(px(l.getTextSize()));
		mPaint.setTextAlign(Paint.Align.LEFT);
		float form = px(8), gap = px(4), lineH = mPaint.getFontSpacing();
		boolean vertical = l.getOrientation() == Legend.LegendOrientation.VERTICAL;
		float[] widths = new float[labels.size()];
		float blockW = 0, blockH = vertical ? 0 : lineH;
		for (int i = 0; i < widths.length; i++)
		{
			widths[i] = form + gap + mPaint.measureText(String.valueOf(labels.get(i)));
			if (vertical)
			{
				blockW = Math.max(blockW, widths[i]);
				blockH += lineH + (i > 0 ? px(l.getYEntrySpace()) : 0);
			}
			else
				blockW += widths[i] + (i > 0 ? px(l.getXEntrySpace()) : 0);
		}
		RectF r = mContent;
		Legend.LegendHorizontalAlignment h = l.getHorizontalAlignment();
		Legend.LegendVerticalAlignment v = l.getVerticalAlignment();
		float x = h == Legend.LegendHorizontalAlignment.LEFT ? r.left + px(l.getXOffset())
				: h == Legend.LegendHorizontalAlignment.RIGHT ? r.right - blockW - px(l.getXOffset()) : r.centerX() - blockW / 2;
		float y = v == Legend.LegendVerticalAlignment.TOP ? r.top + px(l.getYOffset())
				: v == Legend.LegendVerticalAlignment.BOTTOM ? r.bottom - blockH - px(l.getYOffset()) : r.centerY() - blockH / 2;
		if (!l.isDrawInsideEnabled())
		{
			if (vertical && h == Legend.LegendHorizontalAlignment.LEFT)
				r.left = x + blockW + gap;
			else if (vertical && h == Legend.LegendHorizontalAlignment.RIGHT)
				r.right = x - gap;
			else if (v == Legend.LegendVerticalAlignment.TOP)
				r.top = y + blockH + gap;
			else if (v == Legend.LegendVerticalAlignment.BOTTOM)
				r.bottom = y - gap;
		}
		for (int i = 0; i < widths.length; i++)
		{
			mPaint.setColor(colors.get(i));
			canvas.drawRect(x, y + (lineH - form) / 2, x + form, y + (lineH + form) / 2, mPaint);
			mPaint.setColor(Color.BLACK);
			canvas.drawText(String.valueOf(labels.get(i)), x + form + gap, y + lineH - mPaint.descent(), mPaint);
			if (vertical)
				y += lineH + px(l.getYEntrySpace());
			else
				x += widths[i] + px(l.getXEntrySpace());
		}
	}
}
