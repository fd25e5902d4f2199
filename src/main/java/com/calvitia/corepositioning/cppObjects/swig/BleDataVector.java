/*
 * Presents a native vector of BleData records as a java.util list. Every read and write goes
 * through the JNI wrapper, and AbstractList builds iteration and the other list operations on top
 * of get and size. add and remove bump modCount so AbstractList iterators can detect those
 * changes.
 */
package com.calvitia.corepositioning.cppObjects.swig;

/**
 * RandomAccess tells library algorithms to index with get instead of walking an iterator.
 */
public class BleDataVector extends java.util.AbstractList<BleData> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected BleDataVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(BleDataVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_BleDataVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public BleDataVector() {
        this(CalvitiaCpp_WrapperJNI.new_BleDataVector(), true);
    }

    /**
     * Returns a handle without ownership; the element itself stays owned by the vector.
     */
    public BleData get(int index) {
        return new BleData(CalvitiaCpp_WrapperJNI.BleDataVector_doGet(swigCPtr, this, index), false);
    }

    /**
     * The replaced element comes back as a new handle that owns it.
     */
    public BleData set(int index, BleData e) {
        return new BleData(CalvitiaCpp_WrapperJNI.BleDataVector_doSet(swigCPtr, this, index, BleData.getCPtr(e), e), true);
    }

    public boolean add(BleData e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.BleDataVector_doAdd__SWIG_0(swigCPtr, this, BleData.getCPtr(e), e);
        return true;
    }

    public void add(int index, BleData e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.BleDataVector_doAdd__SWIG_1(swigCPtr, this, index, BleData.getCPtr(e), e);
    }

    /**
     * The removed element comes back in a handle that owns it, so the caller's handle frees it.
     */
    public BleData remove(int index) {
        modCount++;
        return new BleData(CalvitiaCpp_WrapperJNI.BleDataVector_doRemove(swigCPtr, this, index), true);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.BleDataVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.BleDataVector_clear(swigCPtr, this);
    }
}
