/*
 * Decides how the app reacts to each magnetometer accuracy level: a per-level map picks dialog,
 * top bar, both or nothing, and a dialog frequency gates whether a dialog is due. The map is
 * seeded in an instance initializer, so each instance starts with HIGH mapped to NONE and the
 * other three levels to TOP_BAR, and the Builder overwrites entries one level at a time.
 * shouldShow combines the map with the frequency and a static flag set by markSensorReported,
 * which every instance shares, so once it is set a SHOW_ONCE dialog stays off for all criteria
 * objects.
 */
package com.calvitia.map.views;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class MagneticAccuracyNotificationCriteria  {

    @IntDef({ACCURACY_UNRELIABLE, ACCURACY_LOW, ACCURACY_MEDIUM, ACCURACY_HIGH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Accuracy {}

    @IntDef({DIALOG_SHOW_ONCE, DIALOG_SHOW_ALWAYS, DIALOG_SHOW_NEVER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogFrequency {}

    @IntDef({TOP_BAR_SHOW_WHEN_NO_DIALOG, TOP_BAR_SHOW_ALWAYS, TOP_BAR_SHOW_NEVER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationBarFrequency {}

    @IntDef({DISPLAY_TYPE_DIALOG, DISPLAY_TYPE_BOTH_DIALOG_AND_TOP_BAR, DISPLAY_TYPE_NONE, DISPLAY_TYPE_TOP_BAR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayType {}

    /**
     * These four levels run from 0 to 3 and are the keys of displayTypes.
     */
    public static final int ACCURACY_UNRELIABLE = 0;
    public static final int ACCURACY_LOW = 1;
    public static final int ACCURACY_MEDIUM = 2;
    public static final int ACCURACY_HIGH = 3;

    public static final int DIALOG_SHOW_ONCE = 0;
    public static final int DIALOG_SHOW_ALWAYS = 10;
    public static final int DIALOG_SHOW_NEVER = 20;

    public static final int TOP_BAR_SHOW_WHEN_NO_DIALOG = 0;
    public static final int TOP_BAR_SHOW_ALWAYS = 10;
    public static final int TOP_BAR_SHOW_NEVER = 20;

    public static final int DISPLAY_TYPE_DIALOG = 10;
    public static final int DISPLAY_TYPE_TOP_BAR = 20;
    public static final int DISPLAY_TYPE_NONE = 30;
    public static final int DISPLAY_TYPE_BOTH_DIALOG_AND_TOP_BAR = 40;

    @DialogFrequency int dialogDisplayFrequency = DIALOG_SHOW_ONCE;
    @NotificationBarFrequency int notificationBarDisplayFrequency = TOP_BAR_SHOW_WHEN_NO_DIALOG;
    @SuppressLint("UseSparseArrays")
    final Map<Integer, Integer> displayTypes = new HashMap<>();

    {
        // Runs for every new instance, including the one the Builder creates, so each criteria
        // object starts from these four defaults before any builder call overwrites them.
        displayTypes.put(ACCURACY_HIGH, DISPLAY_TYPE_NONE);
        displayTypes.put(ACCURACY_MEDIUM, DISPLAY_TYPE_TOP_BAR);
        displayTypes.put(ACCURACY_LOW, DISPLAY_TYPE_TOP_BAR);
        displayTypes.put(ACCURACY_UNRELIABLE, DISPLAY_TYPE_TOP_BAR);
    }

    /**
     * Static, so one flag is shared by every criteria object in the process; no code here sets it
     * back to false.
     */
    private static boolean sensorReported = false;

    static void markSensorReported() {
        sensorReported = true;
    }

    public @DialogFrequency int getDialogDisplayFrequency() {
        return dialogDisplayFrequency;
    }

    public @NotificationBarFrequency int getNotificationBarDisplayFrequency() {
        return notificationBarDisplayFrequency;
    }

    /**
     * Levels missing from the map fall back to DISPLAY_TYPE_NONE; with the defaults, MEDIUM gives
     * DISPLAY_TYPE_TOP_BAR (20) and HIGH gives DISPLAY_TYPE_NONE (30).
     */
    public @DisplayType int getDisplayType(@Accuracy int accuracy) {
        Integer type = displayTypes.get(accuracy);
        return type != null ? type : DISPLAY_TYPE_NONE;
    }

    /**
     * Whether the instruction dialog is due: true only for levels mapped to DIALOG or BOTH.
     * notificationBarDisplayFrequency is not consulted. Example with the defaults: LOW maps to
     * TOP_BAR, so the result is false.
     */
    final boolean shouldShow(@Accuracy int accuracy) {
        Integer accuracyMode = displayTypes.get(accuracy);
        if (accuracyMode == null) {
            return false;
        }
        boolean enabled = accuracyMode == DISPLAY_TYPE_DIALOG || accuracyMode == DISPLAY_TYPE_BOTH_DIALOG_AND_TOP_BAR;
        // SHOW_ONCE allows the dialog only until markSensorReported has been called; SHOW_NEVER
        // and any unlisted frequency value always give false.
        switch (dialogDisplayFrequency) {
            case DIALOG_SHOW_ONCE:
                return enabled && !sensorReported;
            case DIALOG_SHOW_ALWAYS:
                return enabled;
            default:
                return false;
        }
    }

    public static class Builder {
        private final MagneticAccuracyNotificationCriteria criteria;

        public Builder() {
            this.criteria = new MagneticAccuracyNotificationCriteria();
        }

        public Builder setDialogDisplayFrequency(@DialogFrequency int frequency) {
            this.criteria.dialogDisplayFrequency = frequency;
            return this;
        }

        public Builder setNotificationBarDisplayFrequency(@NotificationBarFrequency int frequency) {
            this.criteria.notificationBarDisplayFrequency = frequency;
            return this;
        }

        /**
         * Replaces the default for that level, so setAccuracyDisplayType(ACCURACY_LOW,
         * DISPLAY_TYPE_DIALOG) makes shouldShow(ACCURACY_LOW) true under SHOW_ONCE until the
         * sensor is marked reported.
         */
        public Builder setAccuracyDisplayType(@Accuracy int accuracy, @DisplayType int displayType) {
            this.criteria.displayTypes.put(accuracy, displayType);
            return this;
        }

        /**
         * Returns the instance created in the constructor, not a copy.
         */
        public MagneticAccuracyNotificationCriteria build() {
            return criteria;
        }
    }
}
