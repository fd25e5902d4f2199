/*
 * Two SDK operating modes shared with native code: SDK_NAVIGATION is 0 and SDK_CALIBRATION is 1.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum SdkMode {
    SDK_NAVIGATION,
    SDK_CALIBRATION;

    public final int swigValue() {
        return swigValue;
    }

    public static SdkMode swigToEnum(int swigValue) {
        SdkMode[] swigValues = SdkMode.class.getEnumConstants();
        // For 0 or 1 the constant at that index holds the same value, so no scan runs.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (SdkMode swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + SdkMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SdkMode() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        /**
         * Kept in a nested class because enum constructors cannot touch the enum's own mutable
         * statics.
         */
        private static int next = 0;
    }
}
