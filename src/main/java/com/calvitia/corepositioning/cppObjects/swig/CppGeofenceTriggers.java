/*
 * Owns a default-constructed trigger collection behind a long handle. Only its construction and
 * release are exposed. delete() frees the owned handle once and zeroes it, and finalize() calls
 * delete() for instances never deleted explicitly.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppGeofenceTriggers {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppGeofenceTriggers(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppGeofenceTriggers obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Safe to call more than once; the second call sees handle 0 and returns.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CppGeofenceTriggers(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public CppGeofenceTriggers() {
        // Created with ownership, so delete() or finalize() releases it.
        this(CalvitiaCpp_WrapperJNI.new_CppGeofenceTriggers(), true);
    }
}
