/*
 * Converts between dp and pixels by scaling with densityDpi / 160, where 160 dpi is Android's
 * baseline density, and truncates the result to an int.
 */
package com.calvitia.ui.utils;

import android.content.Context;

public class UnitsConverter {
    public static int dpToPx(float dp, Context context) {
        // Example: 10 dp at 480 dpi gives 10 × 3 = 30 px; fractional results are cut toward zero.
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public static int pxToDp(int px, Context context) {
        return (int) (px / (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }
}
