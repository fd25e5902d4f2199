/*
 * Integer-keyed map of byte arrays kept in native memory and reached through JNI calls. The public
 * no-argument constructor allocates a native map that this wrapper owns. set, get, containsKey,
 * clear and size all act on that single peer.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class ObjectDataMap {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ObjectDataMap(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ObjectDataMap obj) {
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
                CalvitiaCpp_WrapperJNI.delete_ObjectDataMap(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public ObjectDataMap() {
        this(CalvitiaCpp_WrapperJNI.new_ObjectDataMap(), true);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.ObjectDataMap_clear(swigCPtr, this);
    }

    public void set(int key, ByteArray value) {
        // getCPtr turns a null value into a zero pointer, and the Java value is passed as well so
        // it stays reachable for the duration of the call.
        CalvitiaCpp_WrapperJNI.ObjectDataMap_set(swigCPtr, this, key, ByteArray.getCPtr(value), value);
    }

    public ByteArray get(int key) {
        long cPtr = CalvitiaCpp_WrapperJNI.ObjectDataMap_get(swigCPtr, this, key);
        // A zero pointer from native code yields null; otherwise the array is wrapped as owning,
        // so deleting the result frees that native array.
        return (cPtr == 0) ? null : new ByteArray(cPtr, true);
    }

    public boolean containsKey(int key) {
        return CalvitiaCpp_WrapperJNI.ObjectDataMap_containsKey(swigCPtr, this, key);
    }

    public long size() {
        return CalvitiaCpp_WrapperJNI.ObjectDataMap_size(swigCPtr, this);
    }
}
