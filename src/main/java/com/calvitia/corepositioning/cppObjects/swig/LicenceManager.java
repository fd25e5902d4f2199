/*
 * Wraps a native licence object exposing its id as a String and its status, converted from a
 * native int by LicenceStatus.swigToEnum. It has no public constructor, so instances come from the
 * protected pointer constructor; delete releases the native object once if owned.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class LicenceManager {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected LicenceManager(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(LicenceManager obj) {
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
                CalvitiaCpp_WrapperJNI.delete_LicenceManager(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public String getLicenceId() {
        return CalvitiaCpp_WrapperJNI.LicenceManager_getLicenceId(swigCPtr, this);
    }

    public LicenceStatus getLicenceStatus() {
        return LicenceStatus.swigToEnum(CalvitiaCpp_WrapperJNI.LicenceManager_getLicenceStatus(swigCPtr, this));
    }
}
