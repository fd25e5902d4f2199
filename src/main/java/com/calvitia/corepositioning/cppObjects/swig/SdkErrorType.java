/*
 * SDK error codes exchanged with native code. kNoSdkError is 0, and kLicenceError fixes its own
 * value at 9301 and resets the counter. The constants after it therefore continue at 9302, 9303
 * and 9304.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum SdkErrorType {
    kNoSdkError,
    kLicenceError(9301),
    kNetworkError,
    kDatabaseError,
    kDestroyed;

    public final int swigValue() {
        return swigValue;
    }

    public static SdkErrorType swigToEnum(int swigValue) {
        SdkErrorType[] swigValues = SdkErrorType.class.getEnumConstants();
        // Only kNoSdkError passes this index check. For 9302 the index is out of range, so the
        // scan returns kNetworkError, while 1 matches nothing and throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (SdkErrorType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + SdkErrorType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SdkErrorType() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SdkErrorType(int swigValue) {
        this.swigValue = swigValue;
        // Restarting the counter here keeps the later constants numbered directly after the
        // explicit value.
        SwigNext.next = swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
