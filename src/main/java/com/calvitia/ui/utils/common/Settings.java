/*
 * Holds app-wide settings as static fields and persists some of them in the "CALVITIA_PREFERENCES"
 * SharedPreferences file. The distance unit comes from PreferenceManager, and AUTO is resolved
 * from the device locale. load fills the navigation, time-pattern and analytics statics, so it
 * should run before they are read; until then they hold their defaults. save writes distance unit,
 * time pattern and analytics mode, then pushes the analytics mode to CoreApi.
 */
package com.calvitia.ui.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.os.Build;

import androidx.annotation.IntDef;

import com.calvitia.positioning.CoreApi;
import com.calvitia.ui.R;
import com.calvitia.ui.managers.PreferenceManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class Settings {

    /**
     * Returns the stored unit as is unless it is AUTO, which is resolved to METRIC or IMPERIAL. So
     * callers never get AUTO back.
     */
    @SuppressLint("NewApi")
    @DistanceUnits.DistanceUnitsTypeDef
    public static int getDistanceUnit(final Context context) {
        int distanceUnit = PreferenceManager
                .getInstance(context)
                .getDistancePreference();

        // AUTO: pick the unit from the device locale
        if (distanceUnit == DistanceUnits.AUTO) {
            // On API 28 and later the ICU measurement system is used, and both US and UK systems
            // count as imperial. The NewApi suppression relies on this version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LocaleData.MeasurementSystem measurementSystem = LocaleData.getMeasurementSystem(ULocale.getDefault());
                distanceUnit = (measurementSystem.equals(LocaleData.MeasurementSystem.US)
                        || measurementSystem.equals(LocaleData.MeasurementSystem.UK)) ? DistanceUnits.IMPERIAL : DistanceUnits.METRIC;
            } else {
                // Older devices go by country code. An empty or unknown code falls to METRIC.
                String isoCode = Locale.getDefault().getCountry().toLowerCase();
                switch (isoCode) {
                    case "us":
                        // USA
                    case "mm":
                        // MYANMAR
                    case "lr":
                        // LIBERIA
                    case "gb":
                        // UNITED KINGDOM
                        distanceUnit = DistanceUnits.IMPERIAL;
                        break;
                    default:
                        distanceUnit = DistanceUnits.METRIC;
                        break;
                }
            }
        }
        return distanceUnit;
    }

    public static void setDistanceUnit(final Context context, @DistanceUnits.DistanceUnitsTypeDef int distanceUnit) {
        PreferenceManager
                .getInstance(context)
                .setDistancePreferences(distanceUnit);
    }

    public static void save(final Context context, final CoreApi coreApi) {
        SharedPreferences preferences = context.getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE);

        // Stores the resolved unit, so an AUTO preference is saved here as a concrete METRIC or
        // IMPERIAL value. Each apply() writes to disk asynchronously.
        preferences.edit().putInt(Keys.Prefs.DISTANCE_UNIT, getDistanceUnit(context)).apply();

        preferences.edit().putString(Keys.Prefs.DATE_TIME_PATTERN, DateTimePattern.current).apply();

        preferences.edit().putInt("ANALYTICS_MODE", AnalyticsMode.current).apply();

        coreApi.analytics().setAnalyticsCollectionMode(AnalyticsMode.getAnalyticsMode());
    }

    public static void load(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE);

        // Missing keys default to true for each navigation toggle, to the 12-hour pattern and to
        // analytics mode 0.
        Navigation.isAutoTilt = preferences.getBoolean("NAVIGATION_TILT", true);
        Navigation.isAutoRotateMap = preferences.getBoolean("NAVIGATION_ROTATE", true);
        Navigation.isAutoZoom = preferences.getBoolean("NAVIGATION_ZOOM", true);
        Navigation.isAutoFollowUser = preferences.getBoolean("NAVIGATION_FOLLOW", true);

        DateTimePattern.current = preferences.getString(Keys.Prefs.DATE_TIME_PATTERN, DateTimePattern.HOUR_12);

        AnalyticsMode.current = preferences.getInt("ANALYTICS_MODE", 0);
    }


    public static boolean isEnablePromos = false;

    /**
     * Has no value until assigned from outside this class.
     */
    public static String deviceId;

    @SuppressWarnings("WeakerAccess")
    public static class Navigation {
        /**
         * Not restored by load, so it starts false on each process start.
         */
        public static boolean isNavigationMode;
        public static boolean isAutoTilt = true;
        public static boolean isAutoZoom = true;
        public static boolean isAutoRotateMap = true;
        public static boolean isAutoFollowUser = true;
    }

    @SuppressWarnings("WeakerAccess")
    public static class DistanceUnits {
        public static final int AUTO = 0;
        public static final int METRIC = 1;
        public static final int IMPERIAL = 2;

        /**
         * Also used by DistanceStringHelper, so changing it changes both formatters.
         */
        public static final double METERS_TO_FEET = 3.28084;
        public static final double KM_TO_MILES = 0.621371;

        @IntDef({AUTO, METRIC, IMPERIAL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface DistanceUnitsTypeDef {
        }

        /**
         * Passes AUTO, so the unit always comes from getDistanceUnit.
         */
        public static String getDistanceString(Context context, double originalDistanceMeters) {
            return getDistanceString(context, AUTO, originalDistanceMeters);
        }

        /**
         * Unlike DistanceStringHelper, zero still gives text, such as 0.4 m rounding to 0 with the
         * meters format. Imperial example: 1609 m is 5278.8 ft, not above 5280, so it shows 5279
         * ft. Metric example: 2500 m is 2.5 km, rounded up to 3 km.
         */
        public static String getDistanceString(Context context, @DistanceUnitsTypeDef int distanceType, double originalDistanceMeters) {
            String distanceString = "";
            distanceType = distanceType == AUTO ? Settings.getDistanceUnit(context) : distanceType;

            switch (distanceType) {
                case IMPERIAL:
                    double feetDistance = metersToFeet(originalDistanceMeters);
                    if (feetDistance > 5280) {
                        distanceString = context.getString(R.string.miles, Math.round(feetDistance / 5280));
                    } else {
                        long ft = Math.round(feetDistance);
                        distanceString = context.getString(R.string.ft, ft);
                    }
                    break;
                // Covers METRIC and any value outside the three defined constants.
                default:
                    if (originalDistanceMeters > 1000) {
                        distanceString = context.getString(R.string.km, Math.round(originalDistanceMeters / 1000));
                    } else {
                        long meters = Math.round(originalDistanceMeters);
                        distanceString = context.getString(R.string.m, meters);
                    }
                    break;
            }

            return distanceString;
        }

        public static double metersToFeet(double originalMeters) {
            return (originalMeters * METERS_TO_FEET);
        }

        public static double feetToMeters(double originalFeet) {
            return (originalFeet / METERS_TO_FEET);
        }

        public static double kilometersToMiles(double originalKm) {
            return (originalKm * KM_TO_MILES);
        }

        public static double milesToKilometers(double originalMiles) {
            return (originalMiles / KM_TO_MILES);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class DateTimePattern {
        public static final String HOUR_12 = "h:mm a";
        public static final String HOUR_24 = "HH:mm";

        public static String current = HOUR_12;

        /**
         * Maps a two-entry picker index to a pattern. Any other index falls back to 12-hour.
         */
        public static void setDateTimePatternByArrayIdx(int arrayIdx) {
            switch (arrayIdx) {
                case 0:
                    current = HOUR_12;
                    break;
                case 1:
                    current = HOUR_24;
                    break;
                default:
                    current = HOUR_12;
                    break;
            }
        }

        /**
         * Inverse of setDateTimePatternByArrayIdx. Any pattern other than HOUR_24 maps to index 0.
         */
        public static int getDateTimePatternArrayIdx() {
            int arrayIdx;
            switch (current) {
                case HOUR_24:
                    arrayIdx = 1;
                    break;
                case HOUR_12:
                default:
                    arrayIdx = 0;
                    break;
            }
            return arrayIdx;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class AnalyticsMode {
        // 0: enabled, 1: Wi-Fi only, 2: disabled
        public static int current;

        /**
         * Values outside 0 to 2 reset the mode to enabled (0).
         */
        public static void setAnalyticsModeByArrayIdx(int arrayIdx) {
            switch (arrayIdx) {
                case 0:
                    current = 0;
                    break;
                case 1:
                    current = 1;
                    break;
                case 2:
                    current = 2;
                    break;
                default:
                    current = 0;
                    break;
            }
        }

        public static int getAnalyticsModeArrayIdx() {
            int arrayIdx;
            switch (current) {
                case 1:
                    arrayIdx = 1;
                    break;
                case 2:
                    arrayIdx = 2;
                    break;
                default:
                    arrayIdx = 0;
                    break;
            }
            return arrayIdx;
        }

        public static boolean isAnalyticsEnabled() {
            // Wi-Fi-only mode still counts as enabled. Only mode 2 turns analytics off.
            return current == 0 || current == 1;
        }

        public static boolean isWifiOnly() {
            return current == 1;
        }

        /**
         * Normalises current to 0, 1 or 2, with any other value becoming 0. save passes the result
         * to the core analytics collection mode.
         */
        public static int getAnalyticsMode() {
            int analyticsMode;
            switch (current) {
                case 1:
                    analyticsMode = 1;
                    break;
                case 2:
                    analyticsMode = 2;
                    break;
                default:
                    analyticsMode = 0;
                    break;
            }
            return analyticsMode;
        }
    }
}
