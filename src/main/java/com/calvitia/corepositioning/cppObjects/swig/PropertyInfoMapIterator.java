/*
 * Cursor over a native property-info map, obtained from PropertyInfoMap.getIterator. Unlike
 * java.util.Iterator, next returns nothing. The entry's id and info are read with getKey and
 * getValue, and each of these is a separate JNI call on the same cursor.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class PropertyInfoMapIterator {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected PropertyInfoMapIterator(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(PropertyInfoMapIterator obj) {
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
                CalvitiaCpp_WrapperJNI.delete_PropertyInfoMapIterator(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public boolean hasNext() {
        return CalvitiaCpp_WrapperJNI.PropertyInfoMapIterator_hasNext(swigCPtr, this);
    }

    public void next() {
        CalvitiaCpp_WrapperJNI.PropertyInfoMapIterator_next(swigCPtr, this);
    }

    public int getKey() {
        return CalvitiaCpp_WrapperJNI.PropertyInfoMapIterator_getKey(swigCPtr, this);
    }

    public CppPropertyInfo getValue() {
        long cPtr = CalvitiaCpp_WrapperJNI.PropertyInfoMapIterator_getValue(swigCPtr, this);
        // Each call builds a new owning wrapper, so repeated calls give distinct Java objects, and
        // each one runs its own native delete when released.
        return (cPtr == 0) ? null : new CppPropertyInfo(cPtr, true);
    }
}
