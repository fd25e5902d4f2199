/*
 * Enumerates marketing event kinds for native calls; the single constant, VIEW_FEED, gets number 0
 * from the constructor's counter.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum MarketingEventType {
    VIEW_FEED;

    public final int swigValue() {
        return swigValue;
    }

    /**
     * Only 0 maps to a constant: it passes the fast index check, while any other value fails both
     * the index check and the scan, so it throws.
     */
    public static MarketingEventType swigToEnum(int swigValue) {
        MarketingEventType[] swigValues = MarketingEventType.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (MarketingEventType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + MarketingEventType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private MarketingEventType() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    /**
     * Holds the numbering counter outside the enum, because enum constructors cannot touch the
     * enum's own statics.
     */
    private static class SwigNext {
        private static int next = 0;
    }
}
