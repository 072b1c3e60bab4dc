/*
 * Stand-in for MPAndroidChart's BarChart: draws one bar per entry, scaled to the largest value, with
 * its value above it and its x label below.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends Chart<BarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleValueCount = 100;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    /**
     * Neither y axis gets labels, and the right axis settings are never read; MPAndroidChart draws
     * both axes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawFrame(canvas))
            return;
        float density = getResources().getDisplayMetrics().scaledDensity;
        float labelSpace = 18 * density;
        float top = getPaddingTop() + labelSpace;
        float bottom = getHeight() - getPaddingBottom() - labelSpace;
        // The axis minimum only raises this scale: bars always rise from zero at the bottom edge,
        // where MPAndroidChart starts the axis at that minimum.
        float max = Math.max(mAxisLeft.getAxisMinValue(), 0);
        for (BarDataSet set : mData.getBarDataSets())
            for (int i = 0; i < set.getEntryCount(); i++)
                max = Math.max(max, set.getEntryForIndex(i).getVal());
        max *= 1f + mAxisLeft.getSpaceTop() / 100f;
        int slots = Math.max(1, mData.getXValCount());
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) slots;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mData.getValueTextSize() * density);
        for (BarDataSet set : mData.getBarDataSets()) {
            float barWidth = slot * (1f - set.getBarSpacePercent() / 100f);
            boolean drawValues = mData.getEntryCount() <= mMaxVisibleValueCount;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float cx = getPaddingLeft() + slot * (e.getXIndex() + 0.5f);
                float barTop = max > 0 ? bottom - (bottom - top) * e.getVal() / max : bottom;
                if (mDrawBarShadow) {
                    mPaint.setColor(0xFFEEEEEE);
                    canvas.drawRect(cx - barWidth / 2, top, cx + barWidth / 2, bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(cx - barWidth / 2, barTop, cx + barWidth / 2, bottom, mPaint);
                // Always black: the colour given to setValueTextColor is not read, though
                // MPAndroidChart draws values in it.
                mPaint.setColor(0xFF000000);
                if (drawValues)
                    canvas.drawText(mData.formatValue(e.getVal()), cx, mDrawValueAboveBar ? barTop - 4 * density : barTop + 14 * density, mPaint);
                if (e.getXIndex() < mData.getXValCount() && mXAxis.isDrawLabelsEnabled())
                    canvas.drawText(mData.getXVals().get(e.getXIndex()), cx, bottom + 14 * density, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }
}
