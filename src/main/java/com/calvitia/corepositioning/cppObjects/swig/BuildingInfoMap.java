/*
 * Java handle on a native map from int keys to CppBuildingInfo records. It exposes lookup, size
 * and a separate iterator object, and none of its methods changes the map.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class BuildingInfoMap {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected BuildingInfoMap(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(BuildingInfoMap obj) {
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
                CalvitiaCpp_WrapperJNI.delete_BuildingInfoMap(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public BuildingInfoMapIterator getIterator() {
        long cPtr = CalvitiaCpp_WrapperJNI.BuildingInfoMap_getIterator(swigCPtr, this);
        // A 0 pointer from native becomes null; otherwise the new iterator handle owns its native
        // cursor and frees it in delete.
        return (cPtr == 0) ? null : new BuildingInfoMapIterator(cPtr, true);
    }

    public long size() {
        return CalvitiaCpp_WrapperJNI.BuildingInfoMap_size(swigCPtr, this);
    }

    /**
     * Returns null when native answers 0, so callers must check the result; a found value comes
     * back wrapped with the ownership flag set.
     */
    public CppBuildingInfo get(int key) {
        long cPtr = CalvitiaCpp_WrapperJNI.BuildingInfoMap_get(swigCPtr, this, key);
        return (cPtr == 0) ? null : new CppBuildingInfo(cPtr, true);
    }
}
