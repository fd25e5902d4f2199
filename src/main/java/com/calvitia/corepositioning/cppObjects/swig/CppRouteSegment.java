/*
 * Wraps a native route segment: ids come back as ints, the segment type is converted from its
 * native int through RouteSegmentType.swigToEnum, and the node list and distance/time come back as
 * owning wrappers or null. delete releases the native segment once if owned and zeroes the
 * pointer.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppRouteSegment {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppRouteSegment(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppRouteSegment obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * A segment obtained through CppRouteSegmentVector.get has ownership false, so for it this
     * only zeroes the pointer.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CppRouteSegment(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public RouteSegmentType getSegmentType() {
        return RouteSegmentType.swigToEnum(CalvitiaCpp_WrapperJNI.CppRouteSegment_getSegmentType(swigCPtr, this));
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.CppRouteSegment_getPropertyId(swigCPtr, this);
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.CppRouteSegment_getBuildingId(swigCPtr, this);
    }

    public int getFloorId() {
        return CalvitiaCpp_WrapperJNI.CppRouteSegment_getFloorId(swigCPtr, this);
    }

    public CppRouteNodeVector getNodes() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppRouteSegment_getNodes(swigCPtr, this);
        // The node list is wrapped as owner, unlike CppRouteNodeVector.get, which wraps elements
        // as non-owning views.
        return (cPtr == 0) ? null : new CppRouteNodeVector(cPtr, true);
    }

    public DistanceTime getDistanceTime() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppRouteSegment_getDistanceTime(swigCPtr, this);
        return (cPtr == 0) ? null : new DistanceTime(cPtr, true);
    }
}
