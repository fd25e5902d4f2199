/*
 * Transition kinds shared with native code, numbered from 0 for NO_TRANSITION through 4 for
 * ENTRANCE in declaration order.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum TransitionType {
    NO_TRANSITION,
    ELEVATOR,
    ESCALATOR,
    STAIRS,
    ENTRANCE;

    public final int swigValue() {
        return swigValue;
    }

    public static TransitionType swigToEnum(int swigValue) {
        TransitionType[] swigValues = TransitionType.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        // Used only if the index check fails; since every value here equals its index, the scan
        // never matches and a value such as 7 reaches the exception.
        for (TransitionType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + TransitionType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private TransitionType() {
        this.swigValue = SwigNext.next++;
    }

    /**
     * Final and set once in the constructor, so a constant's number cannot change after class
     * initialization.
     */
    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
