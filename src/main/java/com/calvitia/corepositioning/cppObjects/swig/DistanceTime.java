/*
 * Wraps a native distance and time pair: distance is read as a float in metres and time as a
 * double in minutes, each through a JNI bridge call. delete, also run from finalize, releases the
 * native object once when owned.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class DistanceTime {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected DistanceTime(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(DistanceTime obj) {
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
                CalvitiaCpp_WrapperJNI.delete_DistanceTime(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public float getDistanceMeters() {
        return CalvitiaCpp_WrapperJNI.DistanceTime_getDistanceMeters(swigCPtr, this);
    }

    /**
     * Units follow the getter names; no conversion happens on the Java side.
     */
    public double getTimeMinutes() {
        return CalvitiaCpp_WrapperJNI.DistanceTime_getTimeMinutes(swigCPtr, this);
    }
}
