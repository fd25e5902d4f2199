/*
 * Represents a native licence status as a Java enum, where each constant's number comes from a
 * shared counter in its constructor, so the numbers follow declaration order from VERIFIED at 0 to
 * ERR_INCORRECT_LICENCE_FILE at 7. swigToEnum turns a number from native code back into a
 * constant.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum LicenceStatus {
    VERIFIED,
    AWAITING_VERIFICATION,
    ERR_INVALID,
    ERR_EXPIRED,
    ERR_SYNC_REQUIRED,
    ERR_INSUFFICIENT_INFO,
    ERR_INCORRECT_FORMAT,
    ERR_INCORRECT_LICENCE_FILE;

    public final int swigValue() {
        return swigValue;
    }

    /**
     * Uses the array slot at swigValue when that constant's number matches, and otherwise scans
     * every constant. For example, swigToEnum(3) returns ERR_EXPIRED straight from the slot, while
     * 8 or -1 skip the slot, find no match in the scan and throw.
     */
    public static LicenceStatus swigToEnum(int swigValue) {
        LicenceStatus[] swigValues = LicenceStatus.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (LicenceStatus swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + LicenceStatus.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private LicenceStatus() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read the enum's own
     * static fields.
     */
    private static class SwigNext {
        private static int next = 0;
    }
}
