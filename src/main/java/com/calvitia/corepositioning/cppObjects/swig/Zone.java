/*
 * Wrapper for a zone identified by property, building and floor ids; ZoneChangeConfirmationRequest
 * and ZoneChangeConfirmationResponse carry it. A Zone can be created empty, from the three ids, or
 * by copying any IZone. The copy constructor and clone reach the other object through
 * IZone_GetInterfaceCPtr, so any implementation of the interface can be passed in. Getters and
 * setters forward the ids through CalvitiaCpp_WrapperJNI with swigCPtr.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class Zone implements IZoneEditable {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Zone(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(Zone obj) {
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
                CalvitiaCpp_WrapperJNI.delete_Zone(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Gives this zone's handle as seen through IZoneEditable. Together with
     * IZone_GetInterfaceCPtr, it lets code that holds only the interface pass the object to the
     * wrapper layer.
     */
    public long IZoneEditable_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.Zone_IZoneEditable_GetInterfaceCPtr(swigCPtr);
    }

    public long IZone_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.Zone_IZone_GetInterfaceCPtr(swigCPtr);
    }

    public Zone() {
        this(CalvitiaCpp_WrapperJNI.new_Zone__SWIG_0(), true);
    }

    public Zone(int propertyId, int buildingId, int floorId) {
        this(CalvitiaCpp_WrapperJNI.new_Zone__SWIG_1(propertyId, buildingId, floorId), true);
    }

    public Zone(IZone other) {
        // A null other is passed as handle 0 and is never dereferenced.
        this(CalvitiaCpp_WrapperJNI.new_Zone__SWIG_2((other == null) ? 0 : other.IZone_GetInterfaceCPtr(), other), true);
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.Zone_getPropertyId(swigCPtr, this);
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.Zone_getBuildingId(swigCPtr, this);
    }

    public int getFloorId() {
        return CalvitiaCpp_WrapperJNI.Zone_getFloorId(swigCPtr, this);
    }

    public void setPropertyId(int id) {
        CalvitiaCpp_WrapperJNI.Zone_setPropertyId(swigCPtr, this, id);
    }

    public void setBuildingId(int id) {
        CalvitiaCpp_WrapperJNI.Zone_setBuildingId(swigCPtr, this, id);
    }

    public void setFloorId(int id) {
        CalvitiaCpp_WrapperJNI.Zone_setFloorId(swigCPtr, this, id);
    }

    public static Zone clone(IZone other) {
        // A zero handle from the wrapper layer becomes null; otherwise the new Zone owns the copy
        // and frees it on delete.
        long cPtr = CalvitiaCpp_WrapperJNI.Zone_clone((other == null) ? 0 : other.IZone_GetInterfaceCPtr(), other);
        return (cPtr == 0) ? null : new Zone(cPtr, true);
    }
}
