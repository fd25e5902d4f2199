/*
 * Converts dp to pixels by scaling with densityDpi/160, truncated; 1.5 dp at 480 dpi gives 4.
 */
package com.calvitia.map.utils;

import android.content.Context;

public class UnitsConverter {
    public static int dpToPx(float dp, Context context) {
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }
}
