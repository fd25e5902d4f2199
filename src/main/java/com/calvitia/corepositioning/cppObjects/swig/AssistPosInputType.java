/*
 * Maps the constants to the ints used on the native side, numbered by the constructor in
 * declaration order: kUser is 0 and kSystem is 1.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum AssistPosInputType {
    kUser,
    kSystem;

    public final int swigValue() {
        return swigValue;
    }

    public static AssistPosInputType swigToEnum(int swigValue) {
        AssistPosInputType[] swigValues = AssistPosInputType.class.getEnumConstants();
        // The fast path indexes by value, which works while values equal ordinals. Otherwise it
        // scans the constants, and an unknown value such as 5 throws IllegalArgumentException.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (AssistPosInputType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + AssistPosInputType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private AssistPosInputType() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    /**
     * The counter lives in a nested class because an enum constructor may not read the enum's own
     * static fields.
     */
    private static class SwigNext {
        private static int next = 0;
    }
}
