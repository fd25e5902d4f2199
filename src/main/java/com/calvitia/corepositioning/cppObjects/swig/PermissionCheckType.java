/*
 * Permission kinds shared with native code, each constant carrying the integer used across JNI.
 * Values run 0, 1 and 2 in declaration order and are assigned by the counter in SwigNext.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum PermissionCheckType {
    kLocation,
    kBluetooth,
    kNotifications;

    public final int swigValue() {
        return swigValue;
    }

    public static PermissionCheckType swigToEnum(int swigValue) {
        PermissionCheckType[] swigValues = PermissionCheckType.class.getEnumConstants();
        // Fast path: when the value is a valid index and the constant there holds it, that
        // constant is returned directly, e.g. 1 gives kBluetooth.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (PermissionCheckType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + PermissionCheckType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PermissionCheckType() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields.
     */
    private static class SwigNext {
        private static int next = 0;
    }
}
