/*
 * Stand-in for MPAndroidChart's PieData: one data set of slices with a label for each.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData() {
        super(null, null);
    }

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return mDataSets.isEmpty() ? new PieDataSet(null, "") : mDataSets.get(0);
    }

    @Override
    public int getEntryCount() {
        return getDataSet().getEntryCount();
    }
}
