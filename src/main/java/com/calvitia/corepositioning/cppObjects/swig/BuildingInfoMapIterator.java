/*
 * Walks a BuildingInfoMap through a native cursor, and the Java side keeps no position of its own.
 * hasNext tests the cursor and next moves it without returning anything. Each entry is read
 * through getKey and getValue at the cursor's current place.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class BuildingInfoMapIterator {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected BuildingInfoMapIterator(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(BuildingInfoMapIterator obj) {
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
                CalvitiaCpp_WrapperJNI.delete_BuildingInfoMapIterator(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public boolean hasNext() {
        return CalvitiaCpp_WrapperJNI.BuildingInfoMapIterator_hasNext(swigCPtr, this);
    }

    public void next() {
        CalvitiaCpp_WrapperJNI.BuildingInfoMapIterator_next(swigCPtr, this);
    }

    public int getKey() {
        return CalvitiaCpp_WrapperJNI.BuildingInfoMapIterator_getKey(swigCPtr, this);
    }

    /**
     * Yields null for a 0 pointer; otherwise each call makes a new handle with the ownership flag
     * set.
     */
    public CppBuildingInfo getValue() {
        long cPtr = CalvitiaCpp_WrapperJNI.BuildingInfoMapIterator_getValue(swigCPtr, this);
        return (cPtr == 0) ? null : new CppBuildingInfo(cPtr, true);
    }
}
