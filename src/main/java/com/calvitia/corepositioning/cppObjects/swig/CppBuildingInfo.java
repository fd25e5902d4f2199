/*
 * Describes one building and its floors, reading each value through the wrapper class from a long
 * handle. Per-floor getters take a floorId, which getFloorIds presumably supplies, and pass it
 * straight through. getFloorIds wraps its result in a new owning IntVector, or returns null for a
 * 0 handle. delete() releases an owned handle once and zeroes it.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppBuildingInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppBuildingInfo(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppBuildingInfo obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Runs at most once; non-owning instances only drop the handle.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CppBuildingInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.CppBuildingInfo_getBuildingId(swigCPtr, this);
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.CppBuildingInfo_getPropertyId(swigCPtr, this);
    }

    public String getShortName() {
        return CalvitiaCpp_WrapperJNI.CppBuildingInfo_getShortName(swigCPtr, this);
    }

    public String getLongName() {
        return CalvitiaCpp_WrapperJNI.CppBuildingInfo_getLongName(swigCPtr, this);
    }

    public int getBuildingDataMaxVersion() {
        return CalvitiaCpp_WrapperJNI.CppBuildingInfo_getBuildingDataMaxVersion(swigCPtr, this);
    }

    public int getDefaultFloor() {
        return CalvitiaCpp_WrapperJNI.CppBuildingInfo_getDefaultFloor(swigCPtr, this);
    }

    public PositioningMode getPositioningMode() {
        // The raw int is decoded through PositioningMode.swigToEnum, so the Java constant depends
        // on that enum's code order.
        return PositioningMode.swigToEnum(CalvitiaCpp_WrapperJNI.CppBuildingInfo_getPositioningMode(swigCPtr, this));
    }

    public IntVector getFloorIds() {
        // Null for a 0 handle; otherwise a new IntVector that owns the handle.
        long cPtr = CalvitiaCpp_WrapperJNI.CppBuildingInfo_getFloorIds(swigCPtr, this);
        return (cPtr == 0) ? null : new IntVector(cPtr, true);
    }

    public String getFloorShortName(int floorId) {
        // The floorId goes through as given; this layer neither validates nor caches it.
        return CalvitiaCpp_WrapperJNI.CppBuildingInfo_getFloorShortName(swigCPtr, this, floorId);
    }

    public int getFloorNumber(int floorId) {
        return CalvitiaCpp_WrapperJNI.CppBuildingInfo_getFloorNumber(swigCPtr, this, floorId);
    }

    public String getFloorLongName(int floorId) {
        return CalvitiaCpp_WrapperJNI.CppBuildingInfo_getFloorLongName(swigCPtr, this, floorId);
    }
}
