/*
 * Provides java.util.List access to a native vector of Mercator points, with all storage kept
 * native and every operation forwarding to JNI. MercatorPolygon takes one of these as its boundary
 * and returns one from getBoundary.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class MercatorVector extends java.util.AbstractList<Mercator> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected MercatorVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MercatorVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_MercatorVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public MercatorVector() {
        this(CalvitiaCpp_WrapperJNI.new_MercatorVector(), true);
    }

    /**
     * Returns a non-owning Mercator wrapper, so deleting it does not free the vector's element.
     */
    public Mercator get(int index) {
        return new Mercator(CalvitiaCpp_WrapperJNI.MercatorVector_doGet(swigCPtr, this, index), false);
    }

    /**
     * The result is an owning wrapper around the address that doSet returns.
     */
    public Mercator set(int index, Mercator e) {
        return new Mercator(CalvitiaCpp_WrapperJNI.MercatorVector_doSet(swigCPtr, this, index, Mercator.getCPtr(e), e), true);
    }

    /**
     * Adding changes modCount so that existing iterators fail fast; the Java object is passed
     * together with its address (0 for null).
     */
    public boolean add(Mercator e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.MercatorVector_doAdd__SWIG_0(swigCPtr, this, Mercator.getCPtr(e), e);
        return true;
    }

    public void add(int index, Mercator e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.MercatorVector_doAdd__SWIG_1(swigCPtr, this, index, Mercator.getCPtr(e), e);
    }

    /**
     * Gives the removed point back as an owning wrapper.
     */
    public Mercator remove(int index) {
        modCount++;
        return new Mercator(CalvitiaCpp_WrapperJNI.MercatorVector_doRemove(swigCPtr, this, index), true);
    }

    /**
     * The size is read from native code each time.
     */
    public int size() {
        return CalvitiaCpp_WrapperJNI.MercatorVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.MercatorVector_clear(swigCPtr, this);
    }
}
