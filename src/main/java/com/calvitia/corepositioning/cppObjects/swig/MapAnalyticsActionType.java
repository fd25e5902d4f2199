/*
 * Enumerates map interaction actions, numbered 0 to 3 in declaration order by the counter that the
 * constructor advances. addMapAnalyticsEvent sends these numbers to native code, so reordering the
 * constants changes what is sent.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum MapAnalyticsActionType {
    SELECTED,
    DESELECTED,
    NAVIGATE,
    ADD_TO_ITINERARY;

    public final int swigValue() {
        return swigValue;
    }

    /**
     * Takes the direct index when it matches and falls back to a scan. For example, swigToEnum(3)
     * gives ADD_TO_ITINERARY, and 4 throws IllegalArgumentException.
     */
    public static MapAnalyticsActionType swigToEnum(int swigValue) {
        MapAnalyticsActionType[] swigValues = MapAnalyticsActionType.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (MapAnalyticsActionType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + MapAnalyticsActionType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private MapAnalyticsActionType() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
