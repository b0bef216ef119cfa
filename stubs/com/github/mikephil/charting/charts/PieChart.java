// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
// a plain pie chart view: draws the slices of its PieData from the rotation angle on, with their
// labels and formatted values, the hole, the transparent circle and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData>
{
	private boolean mDrawHole = true;
	private int mHoleColor = Color.WHITE;
	private int mTransparentCircleColor = Color.WHITE;
	private int mTransparentCircleAlpha = 100;
	/** Percent of the pie radius. */
	private float mHoleRadius = 50f;
	private float mTransparentCircleRadius = 55f;
	private boolean mDrawCenterText = true;
	private CharSequence mCenterText = "";
	/** In dp, like the other text sizes. */
	private float mCenterTextSize = 12f;
	/** Degrees, clockwise from 3 o'clock. */
	private float mRotationAngle = 270f;
	private boolean mRotationEnabled = true;
	private int mEntryLabelColor = Color.WHITE;
	private float mEntryLabelTextSize = 13f;

	public PieChart(Context context)
	{
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setDrawHoleEnabled(boolean enabled)
	{
		mDrawHole = enabled;
	}

	public void setHoleColor(int color)
	{
		mHoleColor = color;
	}

	public void setTransparentCircleColor(int color)
	{
		mTransparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha)
	{
		mTransparentCircleAlpha = alpha;
	}

	public void setHoleRadius(float percent)
	{
		mHoleRadius = percent;
	}

	public void setTransparentCircleRadius(float percent)
	{
		mTransparentCircleRadius = percent;
	}

	public void setDrawCenterText(boolean enabled)
	{
		mDrawCenterText = enabled;
	}

	public void setCenterText(CharSequence text)
	{
		mCenterText = text == null ? "" : text;
	}

	public void setCenterTextSize(float size)
	{
		mCenterTextSize = size;
	}

	public void setRotationAngle(float angle)
	{
		mRotationAngle = angle;
	}

	/** Kept only: these views do not turn by touch. */
	public void setRotationEnabled(boolean enabled)
	{
		mRotationEnabled = enabled;
	}

	public void setEntryLabelColor(int color)
	{
		mEntryLabelColor = color;
	}

	public void setEntryLabelTextSize(float size)
	{
		mEntryLabelTextSize = size;
	}

	@Override
	protected void collectLegend(List<Integer> colors, List<String> labels)
	{
		PieDataSet set = mData.getDataSet();
		for (int i = 0; i < set.getValues().size(); i++)
		{
			colors.add(set.getColor(i));
			labels.add(set.getValues().get(i).getLabel());
		}
	}

	@Override
	protected void drawChart(Canvas canvas)
	{
		PieDataSet set = mData.getDataSet();
		List<PieEntry> entries = set.getValues();
		float total = 0;
		for (PieEntry e : entries)
			total += e.getValue();
		RectF r = mContent;
		float radius = Math.min(r.width(), r.height()) / 2f - px(2);
		if (radius <= 0 || total <= 0)
			return;
		float cx = r.centerX(), cy = r.centerY();
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float gap = (float) Math.toDegrees(px(set.getSliceSpace()) / radius);
		float textRadius = mDrawHole ? radius * (1 + mHoleRadius / 100f) / 2f : radius * 0.6f;
		float[] mid = new float[entries.size()];
		float angle = mRotationAngle;
		for (int i = 0; i < entries.size(); i++)
		{
			float sweep = 360f * entries.get(i).getValue() / total;
			mPaint.setColor(set.getColor(i));
			canvas.drawArc(oval, angle + gap / 2, Math.max(0f, sweep - gap), true, mPaint);
			mid[i] = angle + sweep / 2;
			angle += sweep;
		}
		if (mDrawHole)
		{
			mPaint.setColor(mTransparentCircleColor);
			mPaint.setAlpha(mTransparentCircleAlpha);
			canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
			mPaint.setColor(mHoleColor);
			canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
		}
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < entries.size(); i++)
		{
			PieEntry e = entries.get(i);
			double rad = Math.toRadians(mid[i]);
			float x = cx + textRadius * (float) Math.cos(rad), y = cy + textRadius * (float) Math.sin(rad);
			mPaint.setColor(mData.getValueTextColor());
			mPaint.setTextSize(px(mData.getValueTextSize()));
			canvas.drawText(mData.getValueFormatter().getFormattedValue(e.getValue(), e, 0, mViewPortHandler), x, y, mPaint);
			if (e.getLabel() != null)
			{
				mPaint.setColor(mEntryLabelColor);
				mPaint.setTextSize(px(mEntryLabelTextSize));
				canvas.drawText(e.getLabel(), x, y + mPaint.getFontSpacing(), mPaint);
			}
		}
		// The centre text is drawn as one line in black with drawText, so line breaks and spans
		// are not laid out, unlike MPAndroidChart, which lays the centre text out with a
		// StaticLayout inside the hole.
		if (mDrawHole && mDrawCenterText && mCenterText.length() > 0)
		{
			mPaint.setColor(Color.BLACK);
			mPaint.setTextSize(px(mCenterTextSize));
			canvas.drawText(mCenterText.toString(), cx, cy + mPaint.getTextSize() / 3, mPaint);
		}
	}
}
