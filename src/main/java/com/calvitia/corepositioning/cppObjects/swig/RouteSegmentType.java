/*
 * Two route segment scopes matching native values: ROUTE_WITHIN_BUILDING is 0 and
 * ROUTE_WITHIN_PROPERTY is 1.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum RouteSegmentType {
    ROUTE_WITHIN_BUILDING,
    ROUTE_WITHIN_PROPERTY;

    public final int swigValue() {
        return swigValue;
    }

    public static RouteSegmentType swigToEnum(int swigValue) {
        RouteSegmentType[] swigValues = RouteSegmentType.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (RouteSegmentType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        // Thrown for any value without a constant, such as -1, which fails the index check and
        // matches nothing in the scan.
        throw new IllegalArgumentException("No enum " + RouteSegmentType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private RouteSegmentType() {
        // Each constant takes the next counter value as it is constructed, so reordering the
        // constants changes the numbers exchanged with native code.
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
