/*
 * Gives Java access to a native map data object through the address held in swigCPtr. Every method
 * passes that address and this wrapper to a JNI call. Returned native addresses become new owning
 * Java wrappers, or null when the address is 0. delete() frees the native object at most once, and
 * finalize falls back to it.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class MapDataManager {
    /**
     * Address of the native object; 0 means none, or already freed by delete().
     */
    private transient long swigCPtr;
    /**
     * Decides whether delete() frees the native object or only forgets the address.
     */
    protected transient boolean swigCMemOwn;

    protected MapDataManager(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Returns 0 for a null wrapper, so native calls receive a null address instead of a Java
     * exception.
     */
    protected static long getCPtr(MapDataManager obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so that concurrent or repeated calls free the object at most once. Ownership is
     * cleared before the native delete and the address is zeroed afterwards, so a later finalize
     * or delete does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_MapDataManager(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * A 0 address from native code yields null; otherwise each call builds a fresh wrapper marked
     * as owner.
     */
    public static MapDataManager getInstance() {
        long cPtr = CalvitiaCpp_WrapperJNI.MapDataManager_getInstance();
        return (cPtr == 0) ? null : new MapDataManager(cPtr, true);
    }

    public PropertyInfoMap getPropertyInfos() {
        // Passing this alongside the address keeps the wrapper reachable during the native call,
        // so finalization cannot free the object mid-call.
        long cPtr = CalvitiaCpp_WrapperJNI.MapDataManager_getPropertyInfos(swigCPtr, this);
        return (cPtr == 0) ? null : new PropertyInfoMap(cPtr, true);
    }

    public CppPropertyInfo getPropertyInfo(int propertyId) {
        long cPtr = CalvitiaCpp_WrapperJNI.MapDataManager_getPropertyInfo(swigCPtr, this, propertyId);
        return (cPtr == 0) ? null : new CppPropertyInfo(cPtr, true);
    }

    public CppBuildingInfo getBuildingInfo(int buildingId) {
        long cPtr = CalvitiaCpp_WrapperJNI.MapDataManager_getBuildingInfo(swigCPtr, this, buildingId);
        return (cPtr == 0) ? null : new CppBuildingInfo(cPtr, true);
    }

    public IntHashSet getCachedPropertyIds() {
        long cPtr = CalvitiaCpp_WrapperJNI.MapDataManager_getCachedPropertyIds(swigCPtr, this);
        return (cPtr == 0) ? null : new IntHashSet(cPtr, true);
    }

    public CppPropertyData getCachedPropertyData(int propertyId) {
        long cPtr = CalvitiaCpp_WrapperJNI.MapDataManager_getCachedPropertyData(swigCPtr, this, propertyId);
        return (cPtr == 0) ? null : new CppPropertyData(cPtr, true);
    }

    /**
     * Has the same null-on-zero contract as getCachedPropertyData; the two differ only in the
     * native function they call.
     */
    public CppPropertyData getOrDownloadPropertyData(int propertyId) {
        long cPtr = CalvitiaCpp_WrapperJNI.MapDataManager_getOrDownloadPropertyData(swigCPtr, this, propertyId);
        return (cPtr == 0) ? null : new CppPropertyData(cPtr, true);
    }

    /**
     * Returns nothing. The callback goes to native code both as its address (0 when null) and as
     * the Java object.
     */
    public void getOrDownloadPropertyDataAsync(int propertyId, NativePropertyDataCallback callback) {
        CalvitiaCpp_WrapperJNI.MapDataManager_getOrDownloadPropertyDataAsync(swigCPtr, this, propertyId, NativePropertyDataCallback.getCPtr(callback), callback);
    }

    public CppBuildingData getCachedBuildingDataUi(int buildingId) {
        long cPtr = CalvitiaCpp_WrapperJNI.MapDataManager_getCachedBuildingDataUi(swigCPtr, this, buildingId);
        return (cPtr == 0) ? null : new CppBuildingData(cPtr, true);
    }

    public CppBuildingData getOrDownloadBuildingDataUi(int buildingId) {
        long cPtr = CalvitiaCpp_WrapperJNI.MapDataManager_getOrDownloadBuildingDataUi(swigCPtr, this, buildingId);
        return (cPtr == 0) ? null : new CppBuildingData(cPtr, true);
    }

    public void unloadBuildingData(int buildingId) {
        CalvitiaCpp_WrapperJNI.MapDataManager_unloadBuildingData(swigCPtr, this, buildingId);
    }

    public void unloadPropertyData(int propertyId) {
        CalvitiaCpp_WrapperJNI.MapDataManager_unloadPropertyData(swigCPtr, this, propertyId);
    }

    /**
     * Returns the native int unchanged, with no wrapping or null check.
     */
    public int getPropertyIdByBuildingId(int buildingId) {
        return CalvitiaCpp_WrapperJNI.MapDataManager_getPropertyIdByBuildingId(swigCPtr, this, buildingId);
    }
}
