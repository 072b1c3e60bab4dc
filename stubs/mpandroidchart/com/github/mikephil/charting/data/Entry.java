/*
 * Stand-in for MPAndroidChart's Entry: one value at one x index.
 */
package com.github.mikephil.charting.data;

import java.io.Serializable;

public class Entry implements Serializable {
    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
