/*
 * Stand-in for MPAndroidChart's IBarDataSet: what BarData holds.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
