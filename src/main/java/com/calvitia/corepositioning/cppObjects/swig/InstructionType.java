/*
 * Enumerates navigation instruction kinds and converts native int codes to constants; each
 * constant's code is its declaration position, 0 for NONE through 13 for ARRIVE.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum InstructionType {
    NONE,
    START,
    TURN_LEFT,
    TURN_RIGHT,
    GO_STRAIGHT,
    ENTER_BUILDING,
    EXIT_BUILDING,
    ELEVATOR_UP,
    ELEVATOR_DOWN,
    ESCALATOR_UP,
    ESCALATOR_DOWN,
    STAIRS_UP,
    STAIRS_DOWN,
    ARRIVE;

    public final int swigValue() {
        return swigValue;
    }

    /**
     * Tries direct indexing first, then a linear scan, and throws IllegalArgumentException if
     * neither matches; for example 2 gives TURN_LEFT, while 14 or -1 fails both and throws.
     */
    public static InstructionType swigToEnum(int swigValue) {
        InstructionType[] swigValues = InstructionType.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (InstructionType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + InstructionType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private InstructionType() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    /**
     * Holder class because an enum constructor may not read the enum's own static fields; its
     * counter starts at 0 and rises by one per constant built.
     */
    private static class SwigNext {
        private static int next = 0;
    }
}
