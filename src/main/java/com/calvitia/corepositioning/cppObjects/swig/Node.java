/*
 * Read-only view of a native node: a location zone, x, y, z coordinates and property, building and
 * floor ids. Each getter calls into native code every time, and nothing is cached on the Java
 * side. The wrapper frees its native peer on delete or finalization only while it still owns it,
 * and swigSetCMemOwn lets package code hand that ownership in or out.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class Node {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Node(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(Node obj) {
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
                CalvitiaCpp_WrapperJNI.delete_Node(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Decides whether delete frees the peer; setting it to false before native code keeps the node
     * prevents a second free from the Java side.
     */
    protected void swigSetCMemOwn(boolean own) {
        swigCMemOwn = own;
    }

    public MercatorZone getLocation() {
        long cPtr = CalvitiaCpp_WrapperJNI.Node_getLocation(swigCPtr, this);
        // A zero native pointer maps to null; otherwise the returned zone owns its native object
        // and frees it when deleted or collected.
        return (cPtr == 0) ? null : new MercatorZone(cPtr, true);
    }

    public double getX() {
        return CalvitiaCpp_WrapperJNI.Node_getX(swigCPtr, this);
    }

    public double getY() {
        return CalvitiaCpp_WrapperJNI.Node_getY(swigCPtr, this);
    }

    public double getZ() {
        return CalvitiaCpp_WrapperJNI.Node_getZ(swigCPtr, this);
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.Node_getPropertyId(swigCPtr, this);
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.Node_getBuildingId(swigCPtr, this);
    }

    public int getFloorId() {
        return CalvitiaCpp_WrapperJNI.Node_getFloorId(swigCPtr, this);
    }
}
