/*
 * Stand-in for MPAndroidChart's Legend: whether the legend of a chart shows and where.
 */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition { RIGHT_OF_CHART, BELOW_CHART_LEFT }

    public enum LegendForm { SQUARE }

    private boolean mEnabled = true;
    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm mForm = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mTextSize = 10f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace;
    private float mYOffset;

    /**
     * Only the pie chart reads this; the bar chart draws no legend at all, where MPAndroidChart
     * would.
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public void setYOffset(float offset) {
        mYOffset = offset;
    }
}
