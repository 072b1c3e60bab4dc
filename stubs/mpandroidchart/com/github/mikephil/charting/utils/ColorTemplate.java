/*
 * Stand-in for MPAndroidChart's ColorTemplate: sets of colours that slices and bars can be drawn in.
 */
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {0xFF66BB6A, 0xFFEF5350, 0xFF42A5F5, 0xFFFFCA28, 0xFFAB47BC};
    public static final int[] JOYFUL_COLORS = {0xFFFF7043, 0xFF26A69A, 0xFFD4E157, 0xFF5C6BC0, 0xFFEC407A};
    public static final int[] COLORFUL_COLORS = {0xFF29B6F6, 0xFFFFA726, 0xFF9CCC65, 0xFF7E57C2, 0xFFEF9A9A};
    public static final int[] LIBERTY_COLORS = {0xFF80CBC4, 0xFF4DB6AC, 0xFF26A69A, 0xFF00897B, 0xFF00695C};
    public static final int[] PASTEL_COLORS = {0xFFB39DDB, 0xFFF48FB1, 0xFFFFE082, 0xFFA5D6A7, 0xFF90CAF9};

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
