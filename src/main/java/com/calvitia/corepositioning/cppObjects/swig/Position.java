/*
 * Wraps a native position fix: property, building and floor ids, x, y and z, accuracy figures,
 * variance and covariance terms, and a timestamp. Instances built by the copy or field
 * constructors own their native object, while those read from PositionVector.get do not. The
 * interface pointer methods return the address native code needs when this object is used through
 * IMercatorZone, IMercatorTime or the related base interfaces. That address may differ from
 * swigCPtr.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class Position implements IMercatorZone, IMercatorTime {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Position(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(Position obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so concurrent calls cannot both pass the ownership check; only an owning
     * wrapper frees the native position, and the pointer is zeroed either way.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_Position(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public long IMercatorZone_GetInterfaceCPtr() {
        // Consulted when this position is passed where an IMercatorZone is expected. The native
        // side derives the address from swigCPtr alone, so it is only meaningful while swigCPtr is
        // non-zero.
        return CalvitiaCpp_WrapperJNI.Position_IMercatorZone_GetInterfaceCPtr(swigCPtr);
    }

    public long IMercator_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.Position_IMercator_GetInterfaceCPtr(swigCPtr);
    }

    public long IPoint_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.Position_IPoint_GetInterfaceCPtr(swigCPtr);
    }

    public long IZone_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.Position_IZone_GetInterfaceCPtr(swigCPtr);
    }

    public long IMercatorTime_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.Position_IMercatorTime_GetInterfaceCPtr(swigCPtr);
    }

    public Position(Position other) {
        // The new wrapper owns the native object it creates, and a null other is passed as a zero
        // pointer.
        this(CalvitiaCpp_WrapperJNI.new_Position__SWIG_0(Position.getCPtr(other), other), true);
    }

    public Position(int propertyId, int buildingId, int floorId, double x, double y, double z, float accuracy, long timestamp) {
        // The native position created here is owned by this wrapper and is freed by delete or
        // finalization.
        this(CalvitiaCpp_WrapperJNI.new_Position__SWIG_1(propertyId, buildingId, floorId, x, y, z, accuracy, timestamp), true);
    }

    public double getX() {
        return CalvitiaCpp_WrapperJNI.Position_getX(swigCPtr, this);
    }

    public double getY() {
        return CalvitiaCpp_WrapperJNI.Position_getY(swigCPtr, this);
    }

    public double getZ() {
        return CalvitiaCpp_WrapperJNI.Position_getZ(swigCPtr, this);
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.Position_getPropertyId(swigCPtr, this);
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.Position_getBuildingId(swigCPtr, this);
    }

    public int getFloorId() {
        return CalvitiaCpp_WrapperJNI.Position_getFloorId(swigCPtr, this);
    }

    public float getAccuracy() {
        return CalvitiaCpp_WrapperJNI.Position_getAccuracy(swigCPtr, this);
    }

    public float getVarX() {
        return CalvitiaCpp_WrapperJNI.Position_getVarX(swigCPtr, this);
    }

    public float getVarY() {
        return CalvitiaCpp_WrapperJNI.Position_getVarY(swigCPtr, this);
    }

    public float getCovXY() {
        return CalvitiaCpp_WrapperJNI.Position_getCovXY(swigCPtr, this);
    }

    public float getMercatorAccuracy() {
        return CalvitiaCpp_WrapperJNI.Position_getMercatorAccuracy(swigCPtr, this);
    }

    public long getTimestamp() {
        return CalvitiaCpp_WrapperJNI.Position_getTimestamp(swigCPtr, this);
    }
}
