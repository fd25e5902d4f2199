/*
 * Update stages shared with native code, numbered 0 to 3 in declaration order from
 * kLicenceVerifying to kInitialized.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum SdkUpdateType {
    kLicenceVerifying,
    kDownloadingPropertyList,
    kDownloadingPropertyData,
    kInitialized;

    public final int swigValue() {
        return swigValue;
    }

    public static SdkUpdateType swigToEnum(int swigValue) {
        SdkUpdateType[] swigValues = SdkUpdateType.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        // Runs only when a value is not at its own index; with this dense numbering it matches
        // nothing, so control always reaches the exception.
        for (SdkUpdateType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + SdkUpdateType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SdkUpdateType() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
