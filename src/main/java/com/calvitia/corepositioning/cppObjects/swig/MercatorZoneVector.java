/*
 * Offers java.util.List access to a native vector of MercatorZone, where every call goes to JNI
 * and elements live in native memory. AbstractList supplies iteration and search on top of get and
 * size, and modCount lets iterators fail fast.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class MercatorZoneVector extends java.util.AbstractList<MercatorZone> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected MercatorZoneVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MercatorZoneVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_MercatorZoneVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public MercatorZoneVector() {
        this(CalvitiaCpp_WrapperJNI.new_MercatorZoneVector(), true);
    }

    /**
     * The returned zone wrapper does not own its address; deleting it leaves the element in the
     * vector.
     */
    public MercatorZone get(int index) {
        return new MercatorZone(CalvitiaCpp_WrapperJNI.MercatorZoneVector_doGet(swigCPtr, this, index), false);
    }

    /**
     * doSet's returned address is wrapped as an owning MercatorZone.
     */
    public MercatorZone set(int index, MercatorZone e) {
        return new MercatorZone(CalvitiaCpp_WrapperJNI.MercatorZoneVector_doSet(swigCPtr, this, index, MercatorZone.getCPtr(e), e), true);
    }

    /**
     * Passes the zone's address, or 0 for null, together with the Java object, after bumping
     * modCount.
     */
    public boolean add(MercatorZone e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.MercatorZoneVector_doAdd__SWIG_0(swigCPtr, this, MercatorZone.getCPtr(e), e);
        return true;
    }

    public void add(int index, MercatorZone e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.MercatorZoneVector_doAdd__SWIG_1(swigCPtr, this, index, MercatorZone.getCPtr(e), e);
    }

    /**
     * The removed zone is handed back as an owning wrapper.
     */
    public MercatorZone remove(int index) {
        modCount++;
        return new MercatorZone(CalvitiaCpp_WrapperJNI.MercatorZoneVector_doRemove(swigCPtr, this, index), true);
    }

    /**
     * The size always comes from the native vector.
     */
    public int size() {
        return CalvitiaCpp_WrapperJNI.MercatorZoneVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.MercatorZoneVector_clear(swigCPtr, this);
    }
}
