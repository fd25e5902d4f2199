/*
 * Enumerates marketing interactions, numbered in declaration order: CLICK_VIEW_FEED 0,
 * CLICK_VIEW_WEBSITE 1, SHARE 2. addMarketingAnalyticsEvent sends these numbers, so moving a
 * constant changes the value native code receives.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum MarketingInteractionType {
    CLICK_VIEW_FEED,
    CLICK_VIEW_WEBSITE,
    SHARE;

    public final int swigValue() {
        return swigValue;
    }

    /**
     * For example, swigToEnum(2) finds SHARE by index, and swigToEnum(5) falls through to the
     * exception.
     */
    public static MarketingInteractionType swigToEnum(int swigValue) {
        MarketingInteractionType[] swigValues = MarketingInteractionType.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (MarketingInteractionType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + MarketingInteractionType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private MarketingInteractionType() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
