/*
 * Wraps a native analytics recorder that has no public constructor here, so instances are built
 * from native addresses. Each method forwards its strings, optional AnalyticsBundleContent address
 * and enum numbers to JNI. Enum arguments become numbers through swigValue(), which ties the
 * recorded values to each enum's declaration order.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class MobileAnalyticsManager {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected MobileAnalyticsManager(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MobileAnalyticsManager obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_MobileAnalyticsManager(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void updateCurrentScreen(String screen) {
        CalvitiaCpp_WrapperJNI.MobileAnalyticsManager_updateCurrentScreen__SWIG_0(swigCPtr, this, screen);
    }

    /**
     * A null content argument is sent as address 0; the one-argument overload sends no content at
     * all.
     */
    public void updateCurrentScreen(String screen, AnalyticsBundleContent content) {
        CalvitiaCpp_WrapperJNI.MobileAnalyticsManager_updateCurrentScreen__SWIG_1(swigCPtr, this, screen, AnalyticsBundleContent.getCPtr(content), content);
    }

    /**
     * content may be null and then goes to native code as address 0; the strings are passed
     * unchanged.
     */
    public void addSearchEvent(String search, String selected, AnalyticsBundleContent content, String resultType) {
        CalvitiaCpp_WrapperJNI.MobileAnalyticsManager_addSearchEvent(swigCPtr, this, search, selected, AnalyticsBundleContent.getCPtr(content), content, resultType);
    }

    /**
     * Converts both enums to their numbers, for example VIEW_FEED to 0 and SHARE to 2; a null enum
     * throws NullPointerException before the native call.
     */
    public void addMarketingAnalyticsEvent(String campaignId, MarketingEventType eventType, MarketingInteractionType interactionType) {
        CalvitiaCpp_WrapperJNI.MobileAnalyticsManager_addMarketingAnalyticsEvent(swigCPtr, this, campaignId, eventType.swigValue(), interactionType.swigValue());
    }

    /**
     * For example, NAVIGATE is sent as 2, and a null actionType throws NullPointerException here.
     */
    public void addMapAnalyticsEvent(String waypoint, MapAnalyticsActionType actionType) {
        CalvitiaCpp_WrapperJNI.MobileAnalyticsManager_addMapAnalyticsEvent(swigCPtr, this, waypoint, actionType.swigValue());
    }

    /**
     * The permission type goes over as its swigValue number, together with the granted flag.
     */
    public void addPermissionCheckStatus(PermissionCheckType type, boolean granted) {
        CalvitiaCpp_WrapperJNI.MobileAnalyticsManager_addPermissionCheckStatus(swigCPtr, this, type.swigValue(), granted);
    }

    public void addDeeplinkEvent(String deeplink) {
        CalvitiaCpp_WrapperJNI.MobileAnalyticsManager_addDeeplinkEvent(swigCPtr, this, deeplink);
    }
}
