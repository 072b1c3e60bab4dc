/*
 * Stand-in for MPAndroidChart's PieChart: draws one slice per entry, the hole with its centre text,
 * and a legend of the x labels beside or below the pie.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private boolean mDrawHole = true;
    private int mHoleColor = 0xFFFFFFFF;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = 0xFFFFFFFF;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = 0xFF000000;
    private float mCenterTextSizeSp = 12f;
    private float mRotationAngle = 270f;
    private boolean mUsePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * Taken as raw pixels, cut to whole numbers and set as view padding; MPAndroidChart treats
     * these offsets as dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    /** The pie cannot be spun here, so there is no drag to slow down. */
    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    /**
     * The flag is dropped and the pie never turns by touch, whereas MPAndroidChart lets the user
     * spin it when this is set.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterTextSize(float sizeSp) {
        mCenterTextSizeSp = sizeSp;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawFrame(canvas))
            return;
        PieDataSet set = mData.getDataSet();
        float density = getResources().getDisplayMetrics().scaledDensity;
        boolean legendRight = mLegend.isEnabled() && mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float pieArea = legendRight ? width * 0.6f : width;
        float legendHeight = mLegend.isEnabled() && !legendRight ? 20 * density * mData.getXValCount() : 0;
        float diameter = Math.max(0, Math.min(pieArea, height - legendHeight));
        float left = getPaddingLeft() + (pieArea - diameter) / 2f;
        float top = getPaddingTop() + (height - legendHeight - diameter) / 2f;
        RectF oval = new RectF(left, top, left + diameter, top + diameter);

        float total = set.getYValueSum();
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total > 0 ? 360f * set.getEntryForIndex(i).getVal() / total : 0;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        float radius = diameter / 2f;
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(oval.centerX(), oval.centerY(), radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(oval.centerX(), oval.centerY(), radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(mCenterTextColor);
            mPaint.setTextSize(mCenterTextSizeSp * density);
            mPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
            String[] lines = mCenterText.toString().split("\n");
            float y = oval.centerY() - (lines.length - 1) * mPaint.getTextSize() / 2f;
            for (String line : lines) {
                canvas.drawText(line.trim(), oval.centerX(), y + mPaint.getTextSize() / 3f, mPaint);
                y += mPaint.getTextSize();
            }
            mPaint.setTextAlign(android.graphics.Paint.Align.LEFT);
        }
        if (!mLegend.isEnabled())
            return;
        float x = legendRight ? getPaddingLeft() + pieArea + 8 * density : getPaddingLeft();
        float y = legendRight ? oval.top + 16 * density : oval.bottom + 16 * density;
        // The legend's text size, form size and spacing settings are not read: text is always 12
        // sp and each square 10 sp here.
        mPaint.setTextSize(12 * density);
        for (int i = 0; i < mData.getXValCount() && i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(x, y - 10 * density, x + 10 * density, y, mPaint);
            mPaint.setColor(0xFF000000);
            // Values appear only here, beside their label; MPAndroidChart writes them on the
            // slices and lists only the labels in its legend.
            String value = mUsePercentValues && total > 0 ? Math.round(100f * e.getVal() / total) + "%" : mData.formatValue(e.getVal());
            canvas.drawText(mData.getXVals().get(i) + ": " + value, x + 14 * density, y, mPaint);
            y += 18 * density;
        }
    }
}
