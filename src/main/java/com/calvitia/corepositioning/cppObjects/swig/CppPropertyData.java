/*
 * Wraps a native property record behind a long pointer: every getter forwards that pointer and
 * this object to a static JNI bridge method, and object results come back as new wrappers. delete,
 * also run from finalize, releases the native record only while this wrapper owns it, then zeroes
 * the pointer so repeated calls do nothing.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppPropertyData {
    /**
     * Address of the native record; set to 0 by delete and never restored afterwards.
     */
    private transient long swigCPtr;
    /**
     * True while this wrapper must release the native record; cleared before the release call so
     * the release happens at most once.
     */
    protected transient boolean swigCMemOwn;

    protected CppPropertyData(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppPropertyData obj) {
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
                CalvitiaCpp_WrapperJNI.delete_CppPropertyData(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.CppPropertyData_getPropertyId(swigCPtr, this);
    }

    public int getVersion() {
        return CalvitiaCpp_WrapperJNI.CppPropertyData_getVersion(swigCPtr, this);
    }

    public CppPropertyInfo getPropertyInfo() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppPropertyData_getPropertyInfo(swigCPtr, this);
        return (cPtr == 0) ? null : new CppPropertyInfo(cPtr, true);
    }

    public MercatorVector getBoundary() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppPropertyData_getBoundary(swigCPtr, this);
        return (cPtr == 0) ? null : new MercatorVector(cPtr, true);
    }

    public IntVector getEntityIds() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppPropertyData_getEntityIds(swigCPtr, this);
        return (cPtr == 0) ? null : new IntVector(cPtr, true);
    }

    public CppEntity getEntity(int entityId) {
        long cPtr = CalvitiaCpp_WrapperJNI.CppPropertyData_getEntity(swigCPtr, this, entityId);
        return (cPtr == 0) ? null : new CppEntity(cPtr, true);
    }

    public String getCartoCssFilerId() {
        return CalvitiaCpp_WrapperJNI.CppPropertyData_getCartoCssFilerId(swigCPtr, this);
    }

    public IntHashSet getLocalBuildingIds(IMercator point) {
        // A null point is sent as interface pointer 0; otherwise its IMercator view pointer
        // travels alongside the Java object, and a 0 result becomes null.
        long cPtr = CalvitiaCpp_WrapperJNI.CppPropertyData_getLocalBuildingIds(swigCPtr, this, (point == null) ? 0 : point.IMercator_GetInterfaceCPtr(), point);
        return (cPtr == 0) ? null : new IntHashSet(cPtr, true);
    }
}
