/*
 * Wraps a native marketing-data callback. The public constructor creates the native object and
 * then links it to this Java instance, while onMarketingDataReady forwards its three arguments to
 * the native implementation.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class MarketingDataCallback {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected MarketingDataCallback(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MarketingDataCallback obj) {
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
                CalvitiaCpp_WrapperJNI.delete_MarketingDataCallback(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public MarketingDataCallback() {
        this(CalvitiaCpp_WrapperJNI.new_MarketingDataCallback(), true);
        // Runs after the delegated constructor, so swigCPtr already holds the new object's address
        // when the link is made.
        CalvitiaCpp_WrapperJNI.MarketingDataCallback_director_connect(this, swigCPtr, true, true);
    }

    /**
     * Calling it from Java forwards propertyId, the availability flag and the data string
     * unchanged to the native call.
     */
    public void onMarketingDataReady(int propertyId, boolean available, String data) {
        CalvitiaCpp_WrapperJNI.MarketingDataCallback_onMarketingDataReady(swigCPtr, this, propertyId, available, data);
    }
}
