/*
 * Holds one entity's identifiers, zone and a float distance, all read through the wrapper class
 * from a long handle. Instances are built only from existing handles, since no public constructor
 * is shown. getLocation wraps its handle in a new owning MercatorZone, or returns null for 0.
 * delete() releases an owned handle once.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppEntityZoneDistance {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppEntityZoneDistance(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppEntityZoneDistance obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Repeat calls see a 0 handle and do nothing.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CppEntityZoneDistance(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.CppEntityZoneDistance_getPropertyId(swigCPtr, this);
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.CppEntityZoneDistance_getBuildingId(swigCPtr, this);
    }

    public int getFloorId() {
        return CalvitiaCpp_WrapperJNI.CppEntityZoneDistance_getFloorId(swigCPtr, this);
    }

    public int getEntityId() {
        return CalvitiaCpp_WrapperJNI.CppEntityZoneDistance_getEntityId(swigCPtr, this);
    }

    public MercatorZone getLocation() {
        // The returned zone owns its handle, so it is released through its own delete()
        // independently of this object.
        long cPtr = CalvitiaCpp_WrapperJNI.CppEntityZoneDistance_getLocation(swigCPtr, this);
        return (cPtr == 0) ? null : new MercatorZone(cPtr, true);
    }

    public float getDistance() {
        // The distance is read fresh from the wrapped object on each call.
        return CalvitiaCpp_WrapperJNI.CppEntityZoneDistance_getDistance(swigCPtr, this);
    }
}
