/*
 * Stand-in for MPAndroidChart's ChartData: the x labels, the data sets, and how values are written.
 */
package com.github.mikephil.charting.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S> implements Serializable {
    private final List<String> mXVals;
    protected final List<S> mDataSets;
    private int mValueTextColor = 0xFF000000;
    private float mValueTextSize = 10f;
    private boolean mDrawValues = true;

    protected ChartData(List<String> xVals, List<S> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<S>() : dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public abstract int getEntryCount();

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /** Whole values print without decimals, others with one; "" when values are not drawn. */
    public String formatValue(float value) {
        if (!mDrawValues)
            return "";
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
