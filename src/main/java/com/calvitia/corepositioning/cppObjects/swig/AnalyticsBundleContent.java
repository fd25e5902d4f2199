/*
 * Java handle on a native analytics bundle object; each add method forwards its argument to that
 * object through the JNI wrapper. A handle made with the public constructor owns the native object
 * and frees it once, either in delete or at finalization.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class AnalyticsBundleContent {
    /**
     * Native address. It is 0 once deleted, and getCPtr also reports 0 for a null handle.
     */
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected AnalyticsBundleContent(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(AnalyticsBundleContent obj) {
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
                CalvitiaCpp_WrapperJNI.delete_AnalyticsBundleContent(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public AnalyticsBundleContent() {
        this(CalvitiaCpp_WrapperJNI.new_AnalyticsBundleContent(), true);
    }

    public void addCategory(String category) {
        // Passing this along with the pointer keeps the handle reachable until the native call
        // returns, so finalization cannot free the object in the middle of the call.
        CalvitiaCpp_WrapperJNI.AnalyticsBundleContent_addCategory(swigCPtr, this, category);
    }

    public void addPropertyId(int propertyId) {
        CalvitiaCpp_WrapperJNI.AnalyticsBundleContent_addPropertyId(swigCPtr, this, propertyId);
    }

    public void addWaypoint(String waypoint) {
        CalvitiaCpp_WrapperJNI.AnalyticsBundleContent_addWaypoint(swigCPtr, this, waypoint);
    }

    public void addCampaignId(String campaignId) {
        CalvitiaCpp_WrapperJNI.AnalyticsBundleContent_addCampaignId(swigCPtr, this, campaignId);
    }
}
