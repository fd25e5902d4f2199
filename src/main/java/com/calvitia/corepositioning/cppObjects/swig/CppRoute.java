/*
 * Wraps a native route: the property id comes back as a plain int, while segments and
 * distance/time come back as owning wrappers, or null when the bridge returns 0. delete, also run
 * from finalize, releases the native route once if owned.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppRoute {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppRoute(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppRoute obj) {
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
                CalvitiaCpp_WrapperJNI.delete_CppRoute(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.CppRoute_getPropertyId(swigCPtr, this);
    }

    public CppRouteSegmentVector getSegments() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppRoute_getSegments(swigCPtr, this);
        // Each call makes a new wrapper that owns whatever pointer the bridge returned.
        return (cPtr == 0) ? null : new CppRouteSegmentVector(cPtr, true);
    }

    public DistanceTime getDistanceTime() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppRoute_getDistanceTime(swigCPtr, this);
        return (cPtr == 0) ? null : new DistanceTime(cPtr, true);
    }
}
