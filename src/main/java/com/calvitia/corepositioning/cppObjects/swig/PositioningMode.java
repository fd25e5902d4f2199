/*
 * Two positioning modes shared with native code: MODE_INFO is 0 and UNKNOWN_MODE is 1, numbered by
 * the nested counter as the constants are built.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum PositioningMode {
    MODE_INFO,
    UNKNOWN_MODE;

    public final int swigValue() {
        return swigValue;
    }

    public static PositioningMode swigToEnum(int swigValue) {
        PositioningMode[] swigValues = PositioningMode.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        // Reached only when the index check fails; with these dense values, anything but 0 or 1,
        // for example 2, ends in IllegalArgumentException.
        for (PositioningMode swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + PositioningMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PositioningMode() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
