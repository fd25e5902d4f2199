/*
 * Rounds a distance given in meters to a whole number of miles or feet, or of kilometers or
 * meters, and wraps it in a Distance value that holds the number and a unit label. Distance
 * renders "value unit" text and can build a TtsSpan measure for speech output when its label maps
 * to a known singular unit name.
 */
package com.calvitia.ui.utils;

import android.text.style.TtsSpan;

import com.calvitia.ui.utils.common.Settings;

public class DistanceStringHelper {
    /**
     * The input is meters, converted to feet first. Above 5280 ft it switches to whole miles: 2000
     * m is 6561.68 ft, 1.24 mi, rounded to 1 mile. Exactly 5280 ft stays in feet.
     */
    public static Distance getRoundedImperialDistanceString(double distance) {
        double feetDistance = distance * Settings.DistanceUnits.METERS_TO_FEET;
        if (feetDistance > 5280) {
            long miles = Math.round(feetDistance / 5280);
            if (miles > 0) {
                return new Distance(miles, "miles");
            }
        } else {
            long ft = Math.round(feetDistance);
            if (ft > 0) {
                return new Distance(ft, "ft");
            }
        }
        // Reached when the rounded amount is not positive, such as 0.1 m (0.33 ft, rounding to 0)
        // or a negative input, so callers must handle null.
        return null;
    }

    /**
     * At exactly 1000 m it stays in meters. Math.round rounds halves up, so 1499 m gives 1 km and
     * 1500 m gives 2 km.
     */
    public static Distance getRoundedMetricDistanceString(double distance) {
        if (distance > 1000) {
            long km = Math.round(distance / 1000);
            if (km > 0) {
                return new Distance(km, "km");
            }
        } else {
            long meters = Math.round(distance);
            if (meters > 0) {
                return new Distance(meters, "m");
            }
        }
        return null;
    }

    public static class Distance {
        private final long value;
        private final String unit;

        public Distance(long value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        public long getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * Accepts short, plural or singular labels, with surrounding whitespace trimmed, and
         * returns the singular name that TtsSpan expects. Any other label returns null.
         */
        public String getUnitSingular() {
            String singularUnit = null;
            switch (unit.trim()) {
                case "m":
                case "meters":
                case "meter":
                    singularUnit = "meter";
                    break;

                case "km":
                case "kilometers":
                case "kilometer":
                    singularUnit = "kilometer";
                    break;

                case "miles":
                case "mile":
                case "mi":
                    singularUnit = "mile";
                    break;

                case "ft":
                case "feets":
                case "feet":
                case "foot":
                    singularUnit = "foot";
                    break;
            }
            return singularUnit;
        }

        public String asString() {
            // A zero value renders as an empty string rather than "0 unit". toString does the
            // same.
            return value != 0 ? value + " " + unit : "";
        }

        @Override
        public String toString() {
            return value != 0 ? value + " " + unit : "";
        }

        /**
         * Returns null when the unit label is not recognised by getUnitSingular, so a caller can
         * fall back to plain text.
         */
        public TtsSpan asSpan() {
            String singular = getUnitSingular();
            if(singular != null) {
                return new TtsSpan.MeasureBuilder().setNumber(value).setUnit(singular).build();
            }
            return null;
        }
    }
}
