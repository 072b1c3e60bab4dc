/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a plain view
 * that keeps the data it is given and draws it simply. Only the members the app calls are here.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/** What the pie and bar charts share: their data, description and legend. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected String mDescription = "";
    protected final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean mHighlightPerTap = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** Drawing is immediate; the animation length is not used. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void highlightValues(Object[] highlights) {
        invalidate();
    }

    /** Draws the description, or a note when there is nothing to show; true when data can be drawn. */
    protected boolean drawFrame(Canvas canvas) {
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        if (mData == null || mData.getEntryCount() == 0) {
            canvas.drawText("No chart data available.", 8, getHeight() / 2f, mPaint);
            return false;
        }
        if (!mDescription.isEmpty())
            canvas.drawText(mDescription, 8, getHeight() - 8, mPaint);
        return true;
    }
}
