/*
 * Read-only wrapper over a native map from integer property ids to property info. Single lookups
 * go through get. A full traversal goes through the separate cursor object returned by
 * getIterator, walked with hasNext, next, getKey and getValue.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class PropertyInfoMap {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected PropertyInfoMap(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(PropertyInfoMap obj) {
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
                CalvitiaCpp_WrapperJNI.delete_PropertyInfoMap(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public PropertyInfoMapIterator getIterator() {
        long cPtr = CalvitiaCpp_WrapperJNI.PropertyInfoMap_getIterator(swigCPtr, this);
        // The iterator is wrapped as owning, so it frees its native cursor when deleted or
        // collected; a zero pointer yields null.
        return (cPtr == 0) ? null : new PropertyInfoMapIterator(cPtr, true);
    }

    public long size() {
        return CalvitiaCpp_WrapperJNI.PropertyInfoMap_size(swigCPtr, this);
    }

    public CppPropertyInfo get(int key) {
        long cPtr = CalvitiaCpp_WrapperJNI.PropertyInfoMap_get(swigCPtr, this, key);
        // A zero pointer yields null; otherwise the returned info owns its native object.
        return (cPtr == 0) ? null : new CppPropertyInfo(cPtr, true);
    }
}
