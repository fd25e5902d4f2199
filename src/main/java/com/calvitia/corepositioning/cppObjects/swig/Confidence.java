/*
 * Maps four confidence levels to int codes 0 to 3 in declaration order, from kUnknownConfidence to
 * kHighConfidence. swigToEnum returns the constant at the matching index, falls back to a scan,
 * and throws IllegalArgumentException for any other int. For example, 3 yields kHighConfidence,
 * while 4 throws.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum Confidence {
    kUnknownConfidence,
    kLowConfidence,
    kMediumConfidence,
    kHighConfidence;

    public final int swigValue() {
        return swigValue;
    }

    public static Confidence swigToEnum(int swigValue) {
        Confidence[] swigValues = Confidence.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (Confidence swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + Confidence.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Confidence() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
