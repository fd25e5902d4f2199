/*
 * Read-only view of one building's data held behind a long handle. Scalar getters return ints or
 * strings from the wrapper class. Object getters wrap each returned handle in a new owning Java
 * object, or return null when the handle is 0. Callers therefore get a fresh wrapper per call, and
 * each one is released by its own delete() or finalize().
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppBuildingData {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppBuildingData(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppBuildingData obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Zeroing the handle makes repeat calls and the later finalizer do nothing.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CppBuildingData(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.CppBuildingData_getBuildingId(swigCPtr, this);
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.CppBuildingData_getPropertyId(swigCPtr, this);
    }

    public int getVersion() {
        return CalvitiaCpp_WrapperJNI.CppBuildingData_getVersion(swigCPtr, this);
    }

    public CppBuildingInfo getBuildingInfo() {
        // A handle of 0 becomes null, so callers must check the result. Any non-zero handle is
        // wrapped with ownership, so calling delete() on the result releases it.
        long cPtr = CalvitiaCpp_WrapperJNI.CppBuildingData_getBuildingInfo(swigCPtr, this);
        return (cPtr == 0) ? null : new CppBuildingInfo(cPtr, true);
    }

    public MercatorVector getBoundary() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppBuildingData_getBoundary(swigCPtr, this);
        return (cPtr == 0) ? null : new MercatorVector(cPtr, true);
    }

    public MercatorVector getFloorBoundary(int floorId) {
        // The floorId is passed through unchecked; a 0 handle back gives null.
        long cPtr = CalvitiaCpp_WrapperJNI.CppBuildingData_getFloorBoundary(swigCPtr, this, floorId);
        return (cPtr == 0) ? null : new MercatorVector(cPtr, true);
    }

    public IntVector getEntityIds() {
        // Each call creates a new owning IntVector, so repeated calls produce separate objects,
        // each needing its own release.
        long cPtr = CalvitiaCpp_WrapperJNI.CppBuildingData_getEntityIds(swigCPtr, this);
        return (cPtr == 0) ? null : new IntVector(cPtr, true);
    }

    public CppEntity getEntity(int entityId) {
        // Null when the wrapper returns handle 0 for this entityId.
        long cPtr = CalvitiaCpp_WrapperJNI.CppBuildingData_getEntity(swigCPtr, this, entityId);
        return (cPtr == 0) ? null : new CppEntity(cPtr, true);
    }

    public String getCartoCssFilerId() {
        return CalvitiaCpp_WrapperJNI.CppBuildingData_getCartoCssFilerId(swigCPtr, this);
    }
}
