/*
 * Stand-in for MPAndroidChart's axis settings that the x and y axes share.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private boolean mDrawAxisLine = true;

    /**
     * Kept but unused; these charts draw no grid or axis lines.
     */
    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
