/*
 * Exposes a native vector of MercatorTime as a java.util.List. All storage stays native, and each
 * List operation forwards to JNI. AbstractList builds iteration, contains and similar methods on
 * get and size, and uses modCount to detect changes during iteration.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class MercatorTimeVector extends java.util.AbstractList<MercatorTime> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected MercatorTimeVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MercatorTimeVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_MercatorTimeVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public MercatorTimeVector() {
        this(CalvitiaCpp_WrapperJNI.new_MercatorTimeVector(), true);
    }

    /**
     * The element wrapper does not own its address, so calling delete() on it frees nothing; the
     * element remains owned by the vector.
     */
    public MercatorTime get(int index) {
        return new MercatorTime(CalvitiaCpp_WrapperJNI.MercatorTimeVector_doGet(swigCPtr, this, index), false);
    }

    /**
     * Wraps whatever address doSet returns in a new owning MercatorTime.
     */
    public MercatorTime set(int index, MercatorTime e) {
        return new MercatorTime(CalvitiaCpp_WrapperJNI.MercatorTimeVector_doSet(swigCPtr, this, index, MercatorTime.getCPtr(e), e), true);
    }

    /**
     * Bumping modCount makes open AbstractList iterators throw ConcurrentModificationException
     * instead of walking a changed vector.
     */
    public boolean add(MercatorTime e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.MercatorTimeVector_doAdd__SWIG_0(swigCPtr, this, MercatorTime.getCPtr(e), e);
        return true;
    }

    public void add(int index, MercatorTime e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.MercatorTimeVector_doAdd__SWIG_1(swigCPtr, this, index, MercatorTime.getCPtr(e), e);
    }

    /**
     * The removed element comes back as an owning wrapper.
     */
    public MercatorTime remove(int index) {
        modCount++;
        return new MercatorTime(CalvitiaCpp_WrapperJNI.MercatorTimeVector_doRemove(swigCPtr, this, index), true);
    }

    /**
     * Asks native code for the size on every call; there is no Java-side count.
     */
    public int size() {
        return CalvitiaCpp_WrapperJNI.MercatorTimeVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.MercatorTimeVector_clear(swigCPtr, this);
    }
}
