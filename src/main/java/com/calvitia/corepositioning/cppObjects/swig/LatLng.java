/*
 * Wraps a native latitude/longitude pair, created either by the public constructor, which asks the
 * JNI bridge for a new native object and owns it, or by other wrappers through the protected
 * pointer constructor. Both getters read from the native object on each call, and delete releases
 * it once if owned.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class LatLng {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected LatLng(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(LatLng obj) {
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
                CalvitiaCpp_WrapperJNI.delete_LatLng(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public LatLng(double latitude, double longitude) {
        this(CalvitiaCpp_WrapperJNI.new_LatLng(latitude, longitude), true);
    }

    public double getLatitude() {
        return CalvitiaCpp_WrapperJNI.LatLng_getLatitude(swigCPtr, this);
    }

    public double getLongitude() {
        return CalvitiaCpp_WrapperJNI.LatLng_getLongitude(swigCPtr, this);
    }
}
