/*
 * Owns a default-constructed geofence trigger behind a long handle. Java code sees only creation
 * and release: delete() frees the handle once and zeroes it, and finalize() calls it as a
 * fallback.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppGeofenceTrigger {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppGeofenceTrigger(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppGeofenceTrigger obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Only an owning instance asks for the release. The handle is zeroed regardless, so later
        // calls do nothing.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CppGeofenceTrigger(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public CppGeofenceTrigger() {
        // Always owning, so this instance is responsible for the release.
        this(CalvitiaCpp_WrapperJNI.new_CppGeofenceTrigger(), true);
    }
}
