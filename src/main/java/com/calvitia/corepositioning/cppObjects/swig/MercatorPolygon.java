/*
 * Wraps a native polygon built from a boundary of points. The constructor hands over a
 * MercatorVector's address, and getBoundary brings the boundary back as a new MercatorVector
 * wrapper.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class MercatorPolygon implements IMercatorPolygon {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected MercatorPolygon(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MercatorPolygon obj) {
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
                CalvitiaCpp_WrapperJNI.delete_MercatorPolygon(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public long IMercatorPolygon_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.MercatorPolygon_IMercatorPolygon_GetInterfaceCPtr(swigCPtr);
    }

    /**
     * A null boundary is passed as address 0; the Java vector object is passed too, so it stays
     * reachable during the call.
     */
    public MercatorPolygon(MercatorVector boundary) {
        this(CalvitiaCpp_WrapperJNI.new_MercatorPolygon(MercatorVector.getCPtr(boundary), boundary), true);
    }

    /**
     * Each call returns a separate owning MercatorVector wrapper, or null when native code returns
     * 0.
     */
    public MercatorVector getBoundary() {
        long cPtr = CalvitiaCpp_WrapperJNI.MercatorPolygon_getBoundary(swigCPtr, this);
        return (cPtr == 0) ? null : new MercatorVector(cPtr, true);
    }
}
