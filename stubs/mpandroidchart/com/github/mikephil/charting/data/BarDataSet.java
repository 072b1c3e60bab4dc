/*
 * Stand-in for MPAndroidChart's BarDataSet: a row of bars and the space between them.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float mBarSpacePercent = 15f;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public float getBarSpacePercent() {
        return mBarSpacePercent;
    }

    public void setBarSpacePercent(float percent) {
        mBarSpacePercent = percent;
    }
}
