/*
 * Maps the five blue-dot error states to and from the int codes passed to the wrapper layer. Each
 * constant takes the next counter value in declaration order, so the codes run from 0 to 4 and
 * equal the ordinals.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum ValidBlueDotErrorType {
    kNoError,
    kAlwaysDisable,
    kMissingBarometer,
    kMissingInertialSensors,
    kUnreliableData;

    public final int swigValue() {
        return swigValue;
    }

    public static ValidBlueDotErrorType swigToEnum(int swigValue) {
        ValidBlueDotErrorType[] swigValues = ValidBlueDotErrorType.class.getEnumConstants();
        // Because codes equal ordinals, this indexes the array directly, so 3 gives
        // kMissingInertialSensors. The scan below runs only if the two differ, and a code such as
        // 7 throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (ValidBlueDotErrorType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + ValidBlueDotErrorType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ValidBlueDotErrorType() {
        // Runs once per constant in declaration order. The counter sits in a nested class because
        // an enum constructor cannot read the enum's own static fields.
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
