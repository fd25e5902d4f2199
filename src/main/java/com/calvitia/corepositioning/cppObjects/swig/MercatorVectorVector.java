/*
 * Represents a native vector of point vectors as a java.util.List, for example several point lists
 * held side by side. get returns a MercatorVector that is itself a List, so get(i).get(j) reaches
 * a single Mercator. All storage is native.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class MercatorVectorVector extends java.util.AbstractList<MercatorVector> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected MercatorVectorVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MercatorVectorVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_MercatorVectorVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public MercatorVectorVector() {
        this(CalvitiaCpp_WrapperJNI.new_MercatorVectorVector(), true);
    }

    /**
     * The inner vector wrapper is non-owning, so its delete() leaves the native data in place.
     */
    public MercatorVector get(int index) {
        return new MercatorVector(CalvitiaCpp_WrapperJNI.MercatorVectorVector_doGet(swigCPtr, this, index), false);
    }

    /**
     * Wraps the address from doSet in an owning MercatorVector.
     */
    public MercatorVector set(int index, MercatorVector e) {
        return new MercatorVector(CalvitiaCpp_WrapperJNI.MercatorVectorVector_doSet(swigCPtr, this, index, MercatorVector.getCPtr(e), e), true);
    }

    /**
     * Increments modCount before the native add so that iterators notice the structural change.
     */
    public boolean add(MercatorVector e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.MercatorVectorVector_doAdd__SWIG_0(swigCPtr, this, MercatorVector.getCPtr(e), e);
        return true;
    }

    public void add(int index, MercatorVector e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.MercatorVectorVector_doAdd__SWIG_1(swigCPtr, this, index, MercatorVector.getCPtr(e), e);
    }

    /**
     * The removed inner vector is returned as an owning wrapper.
     */
    public MercatorVector remove(int index) {
        modCount++;
        return new MercatorVector(CalvitiaCpp_WrapperJNI.MercatorVectorVector_doRemove(swigCPtr, this, index), true);
    }

    /**
     * Each call queries the native size.
     */
    public int size() {
        return CalvitiaCpp_WrapperJNI.MercatorVectorVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.MercatorVectorVector_clear(swigCPtr, this);
    }
}
