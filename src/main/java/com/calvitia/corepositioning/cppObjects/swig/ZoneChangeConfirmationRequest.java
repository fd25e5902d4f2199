/*
 * Read-only wrapper for a request to confirm a move from one zone to another. Java code cannot
 * create one, so instances arrive from the wrapper layer through the protected constructor.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class ZoneChangeConfirmationRequest {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ZoneChangeConfirmationRequest(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ZoneChangeConfirmationRequest obj) {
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
                CalvitiaCpp_WrapperJNI.delete_ZoneChangeConfirmationRequest(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public Zone getPrev_zone() {
        // Each call wraps the returned handle in a new owning Zone; a zero handle gives null.
        long cPtr = CalvitiaCpp_WrapperJNI.ZoneChangeConfirmationRequest_getPrev_zone(swigCPtr, this);
        return (cPtr == 0) ? null : new Zone(cPtr, true);
    }

    public Zone getNew_zone() {
        // Same as getPrev_zone: every call returns a fresh owning Zone, or null for a zero handle.
        long cPtr = CalvitiaCpp_WrapperJNI.ZoneChangeConfirmationRequest_getNew_zone(swigCPtr, this);
        return (cPtr == 0) ? null : new Zone(cPtr, true);
    }
}
