/*
 * Read-only wrapper that pairs a building id with a vector of entity-to-zone distances, both read
 * from the native object on each call. It has no public constructor, so instances only ever come
 * from calls that return native objects.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class SelectNearbyEntityList {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected SelectNearbyEntityList(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(SelectNearbyEntityList obj) {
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
                CalvitiaCpp_WrapperJNI.delete_SelectNearbyEntityList(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.SelectNearbyEntityList_getBuildingId(swigCPtr, this);
    }

    public EntityZoneDistanceVector getEntityZoneDistances() {
        long cPtr = CalvitiaCpp_WrapperJNI.SelectNearbyEntityList_getEntityZoneDistances(swigCPtr, this);
        // The vector is wrapped as owning, so deleting it frees that native vector; a zero pointer
        // yields null.
        return (cPtr == 0) ? null : new EntityZoneDistanceVector(cPtr, true);
    }
}
