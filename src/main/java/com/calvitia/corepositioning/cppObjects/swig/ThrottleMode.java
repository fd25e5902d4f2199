/*
 * Scan throttling states shared with native code, numbered 0 to 4 from UNKNOWN_THROTTLE to
 * UNTHROTTLED_SCANS.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum ThrottleMode {
    UNKNOWN_THROTTLE,
    THROTTLED,
    SCANNING_UNAVAILABLE,
    UNTHROTTLED_SYSTEM,
    UNTHROTTLED_SCANS;

    public final int swigValue() {
        return swigValue;
    }

    public static ThrottleMode swigToEnum(int swigValue) {
        ThrottleMode[] swigValues = ThrottleMode.class.getEnumConstants();
        // Index lookup first, e.g. 2 returns SCANNING_UNAVAILABLE; values outside 0 to 4 fail both
        // lookups and throw.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (ThrottleMode swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + ThrottleMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ThrottleMode() {
        // Reads and then increments the shared counter, so each constant's value equals its
        // declaration position.
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
