/*
 * Stand-in for MPAndroidChart's DataSet: a labelled list of entries and the colours they are drawn in.
 */
package com.github.mikephil.charting.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements Serializable {
    private final List<T> mEntries;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
        mLabel = label;
        mColors.add(0xFF8CC8E6);
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public float getYValueSum() {
        float sum = 0;
        for (T e : mEntries)
            sum += e.getVal();
        return sum;
    }

    public void setColors(List<Integer> colors) {
        mColors.clear();
        // Copies the colours; the library keeps the given list itself, so its later changes reach
        // the set there, not here.
        mColors.addAll(colors);
    }

    public void setColors(int[] colors) {
        mColors.clear();
        for (int c : colors)
            mColors.add(c);
    }

    /** Colours repeat when there are more entries than colours. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
