// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// a plain bar chart view: draws the bars of its BarData with their formatted values, the x labels
// from the x axis formatter and the y labels of the enabled y axes; zoomed in on x, a drag pans it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class BarChart extends Chart<BarData>
{
	private final XAxis mXAxis = new XAxis();
	private final YAxis mAxisLeft = new YAxis();
	private final YAxis mAxisRight = new YAxis();
	private boolean mPinchZoom;
	private float mMinScaleX = 1f, mMinScaleY = 1f, mScaleX = 1f, mScaleY = 1f;
	/** Horizontal pan in pixels (0 or less). */
	private float mPanX;
	private float mLastTouchX;

	public BarChart(Context context)
	{
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public XAxis getXAxis()
	{
		return mXAxis;
	}

	public YAxis getAxisLeft()
	{
		return mAxisLeft;
	}

	public YAxis getAxisRight()
	{
		return mAxisRight;
	}

	public BarData getBarData()
	{
		return mData;
	}

	/** Kept only: these views do not pinch-zoom. */
	public void setPinchZoom(boolean enabled)
	{
		mPinchZoom = enabled;
	}

	public void groupBars(float fromX, float groupSpace, float barSpace)
	{
		mData.groupBars(fromX, groupSpace, barSpace);
		invalidate();
	}

	/** The scale never goes below these. */
	public void setScaleMinima(float scaleX, float scaleY)
	{
		mMinScaleX = scaleX;
		mMinScaleY = scaleY;
		zoom(1f, 1f, 0f, 0f);
	}

	/** Multiplies the scale, held at the minima; the pivot is ignored (the view starts at the left). */
	public void zoom(float scaleX, float scaleY, float x, float y)
	{
		mScaleX = Math.max(mMinScaleX, mScaleX * scaleX);
		mScaleY = Math.max(mMinScaleY, mScaleY * scaleY);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (mScaleX <= 1f)
			return super.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE)
		{
			mPanX += ev.getX() - mLastTouchX;
			invalidate();
		}
		mLastTouchX = ev.getX();
		return true;
	}

	@Override
	protected void collectLegend(List<Integer> colors, List<String> labels)
	{
		for (BarDataSet set : mData.getDataSets())
		{
			colors.add(set.getColor(0));
			labels.add(set.getLabel());
		}
	}

	@Override
	protected void drawChart(Canvas canvas)
	{
		BarData data = mData;
		RectF r = mContent;
		float half = data.getBarWidth() / 2f;
		float xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : data.getXMin() - half;
		float xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : data.getXMax() + half;
		YAxis yAxis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
		// Without a set minimum this stub always takes zero into the range, unlike the library,
		// which goes spaceBottom percent of the range below the data minimum.
		float yMin = yAxis.isAxisMinCustom() ? yAxis.getAxisMinimum() : Math.min(0f, data.getYMin());
		float yMax = yAxis.isAxisMaxCustom() ? yAxis.getAxisMaximum()
				: data.getYMax() + (data.getYMax() - yMin) * yAxis.getSpaceTop() / 100f;
		if (xMax <= xMin)
			xMax = xMin + 1;
		if (yMax <= yMin)
			yMax = yMin + 1;

		// Room for the labels.
		mPaint.setTextSize(px(mXAxis.getTextSize()));
		float xLabelH = mXAxis.isEnabled() ? mPaint.getFontSpacing() : 0;
		if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM)
			r.bottom -= xLabelH;
		else
			r.top += xLabelH;
		float step = niceStep((yMax - yMin) / 6f);
		float first = (float) Math.ceil(yMin / step) * step;
		mPaint.setTextSize(px(yAxis.getTextSize()));
		float yLabelW = 0;
		for (float v = first; v <= yMax; v += step)
			yLabelW = Math.max(yLabelW, mPaint.measureText(label(yAxis, v)));
		if (mAxisLeft.isEnabled())
			r.left += yLabelW + px(4);
		if (mAxisRight.isEnabled())
			r.right -= yLabelW + px(4);
		r.top += px(data.getValueTextSize()) * 1.5f;

		float fullW = r.width() * mScaleX;
		mPanX = Math.max(Math.min(mPanX, 0f), r.width() - fullW);
		float xScale = fullW / (xMax - xMin), yScale = r.height() / (yMax - yMin);

		// y labels and horizontal grid
		mPaint.setTextSize(px(yAxis.getTextSize()));
		for (float v = first; v <= yMax; v += step)
		{
			float y = r.bottom - (v - yMin) * yScale;
			if (yAxis.isDrawGridLinesEnabled())
			{
				mPaint.setColor(Color.LTGRAY);
				canvas.drawLine(r.left, y, r.right, y, mPaint);
			}
			mPaint.setColor(Color.BLACK);
			String text = label(yAxis, v);
			if (mAxisLeft.isEnabled())
			{
				mPaint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(text, r.left - px(4), y + mPaint.getTextSize() / 3, mPaint);
			}
			if (mAxisRight.isEnabled())
			{
				mPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(text, r.right + px(4), y + mPaint.getTextSize() / 3, mPaint);
			}
		}

		canvas.save();
		canvas.clipRect(r.left, 0, r.right, getHeight());
		float left = r.left + mPanX;
		// x labels and vertical grid
		if (mXAxis.isEnabled())
		{
			mPaint.setTextSize(px(mXAxis.getTextSize()));
			mPaint.setTextAlign(Paint.Align.CENTER);
			// The granularity is used here as the exact label step, unlike the library, which
			// picks about six labels and uses granularity only as a lower bound once it is set.
			float gran = Math.max(mXAxis.getGranularity(), (xMax - xMin) / 1000f);
			float offset = mXAxis.isCenterAxisLabelsEnabled() ? gran / 2f : 0f;
			float lastRight = -Float.MAX_VALUE;
			for (float v = (float) Math.ceil(xMin / gran) * gran; v + offset <= xMax; v += gran)
			{
				float x = left + (v + offset - xMin) * xScale;
				if (mXAxis.isDrawGridLinesEnabled())
				{
					mPaint.setColor(Color.LTGRAY);
					canvas.drawLine(x, r.top, x, r.bottom, mPaint);
				}
				String text = label(mXAxis, v);
				float w = mPaint.measureText(text);
				if (x - w / 2 < lastRight)
					continue;
				lastRight = x + w / 2 + px(2);
				mPaint.setColor(Color.BLACK);
				float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? r.bottom + xLabelH - mPaint.descent()
						: r.top - mPaint.descent();
				canvas.drawText(text, x, y, mPaint);
			}
		}

		// bars and their values
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(px(data.getValueTextSize()));
		List<BarDataSet> sets = data.getDataSets();
		for (int j = 0; j < sets.size(); j++)
		{
			BarDataSet set = sets.get(j);
			for (int i = 0; i < set.getValues().size(); i++)
			{
				BarEntry e = set.getValues().get(i);
				float x0 = left + (e.getX() - half - xMin) * xScale, x1 = left + (e.getX() + half - xMin) * xScale;
				float top = r.bottom - (e.getY() - yMin) * yScale, base = r.bottom - (Math.max(yMin, 0f) - yMin) * yScale;
				mPaint.setColor(set.getColor(i));
				canvas.drawRect(x0, Math.min(top, base), x1, Math.max(top, base), mPaint);
				mPaint.setColor(data.getValueTextColor());
				canvas.drawText(data.getValueFormatter().getFormattedValue(e.getY(), e, j, mViewPortHandler),
						(x0 + x1) / 2, Math.min(top, base) - px(2), mPaint);
			}
		}
		canvas.restore();
		mPaint.setColor(Color.DKGRAY);
		canvas.drawLine(r.left, r.bottom, r.right, r.bottom, mPaint);
	}

	private static String label(AxisBase axis, float value)
	{
		IAxisValueFormatter f = axis.getValueFormatter();
		return f != null ? f.getFormattedValue(value, axis) : new DecimalFormat("#,##0.##").format(value);
	}

	/** A round step (1, 2 or 5 times a power of ten) no smaller than raw. */
	private static float niceStep(float raw)
	{
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double n = raw / mag;
		return (float) ((n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag);
	}
}
