/*
 * Static helpers that write formatted distances and times into TextViews. Distances follow the
 * unit setting read from Settings: metres when it is metric, feet otherwise.
 */
package com.calvitia.ui.base;

import android.widget.TextView;

import com.calvitia.ui.R;
import com.calvitia.ui.utils.common.Settings;

public class CustomDistanceAndTimeBinder {
    /**
     * The value is treated as metres. Math.round(float) gives an int, so 12.4 shows as 12 m. In
     * feet mode the value is multiplied by METERS_TO_FEET before it is rounded.
     */
    public static void loadDistance(TextView view, float value) {
        String formattedStr = "";
        // Distance unit 1 is metres; otherwise the value is converted to feet
        if(Settings.getDistanceUnit(view.getContext()) == Settings.DistanceUnits.METRIC) {
            formattedStr = view.getContext().getString(
                    R.string._m, Math.round(value));
        } else {
            formattedStr = view.getContext().getString(
                    R.string._ft, Math.round(value * Settings.DistanceUnits.METERS_TO_FEET));
        }
        view.setText(formattedStr);
    }

    /**
     * Formats the distance the same way as loadDistance, then wraps it in brackets, for example
     * "(12 m)".
     */
    public static void loadDistanceWithParenthesis(TextView view, float value) {
        String formattedStr = "";
        if(Settings.getDistanceUnit(view.getContext()) == Settings.DistanceUnits.METRIC) {
            formattedStr = view.getContext().getString(
                    R.string._m, Math.round(value));
        } else {
            formattedStr = view.getContext().getString(
                    R.string._ft, Math.round(value * Settings.DistanceUnits.METERS_TO_FEET));
        }
        view.setText("(" + formattedStr + ")");
    }

    /**
     * value must not be null, because it is unboxed for the comparison. Values below 1 show the
     * "less than 1 min" text, for example 0.6. Other values are rounded, so 2.5 shows as 3 min and
     * 1.4 as 1 min.
     */
    public static void loadTime(TextView view, Double value) {
        String timeStr = "";
        if(value < 1) {
            timeStr = view.getContext().getString(
                    R.string.less_than_x_min, 1);
        } else {
            timeStr = view.getContext().getString(
                    R.string._min, Math.round(value));
        }
        view.setText(timeStr);
    }
}
