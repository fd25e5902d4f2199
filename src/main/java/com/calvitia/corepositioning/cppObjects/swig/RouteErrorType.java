/*
 * Route failure reasons shared with native code; values count up from MISCELLANEOUS at 0 to
 * OUTSIDE_PROPERTY at 7 in declaration order.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum RouteErrorType {
    MISCELLANEOUS,
    NO_ROUTING_PERMISSIONS,
    ALERT_BLOCKING_ROUTE,
    INVALID_DESTINATION,
    INVALID_START_PT,
    UNKNOWN_USER_POSITION_WAYFINDING,
    UNKNOWN_USER_POSITION_POSITIONING,
    OUTSIDE_PROPERTY;

    public final int swigValue() {
        return swigValue;
    }

    public static RouteErrorType swigToEnum(int swigValue) {
        RouteErrorType[] swigValues = RouteErrorType.class.getEnumConstants();
        // Values 0 to 7 index straight into the constant array, e.g. 3 returns
        // INVALID_DESTINATION; anything else falls through to the scan and then to the exception.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (RouteErrorType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + RouteErrorType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private RouteErrorType() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
