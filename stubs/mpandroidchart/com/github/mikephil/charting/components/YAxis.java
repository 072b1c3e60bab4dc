/*
 * Stand-in for MPAndroidChart's YAxis: the value axis, whose minimum and top space scale the bars.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;
    /**
     * Only spaceTop and the minimum affect drawing; the other settings here are stored and never
     * read.
     */
    private float mSpaceBottom = 10f;
    private float mAxisMinValue;
    private boolean mDrawTopYLabelEntry = true;
    private boolean mDrawZeroLine;

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public float getAxisMinValue() {
        return mAxisMinValue;
    }

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }
}
