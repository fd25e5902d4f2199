/*
 * Presents a native list of entity-zone distances as a java.util.List, forwarding element access
 * and size to the JNI bridge while AbstractList supplies iteration, search and equality. Elements
 * read with get are non-owning views, those returned by set and remove are owning wrappers, and
 * delete releases the native list once when this wrapper owns it.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class EntityZoneDistanceVector extends java.util.AbstractList<CppEntityZoneDistance> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected EntityZoneDistanceVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(EntityZoneDistanceVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_EntityZoneDistanceVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public EntityZoneDistanceVector() {
        this(CalvitiaCpp_WrapperJNI.new_EntityZoneDistanceVector(), true);
    }

    public CppEntityZoneDistance get(int index) {
        // Wrapped with ownership false, so releasing the returned object never frees the element
        // the list still stores.
        return new CppEntityZoneDistance(CalvitiaCpp_WrapperJNI.EntityZoneDistanceVector_doGet(swigCPtr, this, index), false);
    }

    public CppEntityZoneDistance set(int index, CppEntityZoneDistance e) {
        // The new element's pointer (0 for null) and the object are passed; the returned wrapper
        // owns what the bridge hands back for the replaced slot.
        return new CppEntityZoneDistance(CalvitiaCpp_WrapperJNI.EntityZoneDistanceVector_doSet(swigCPtr, this, index, CppEntityZoneDistance.getCPtr(e), e), true);
    }

    public boolean add(CppEntityZoneDistance e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.EntityZoneDistanceVector_doAdd__SWIG_0(swigCPtr, this, CppEntityZoneDistance.getCPtr(e), e);
        return true;
    }

    public void add(int index, CppEntityZoneDistance e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.EntityZoneDistanceVector_doAdd__SWIG_1(swigCPtr, this, index, CppEntityZoneDistance.getCPtr(e), e);
    }

    public CppEntityZoneDistance remove(int index) {
        modCount++;
        // modCount is bumped first so open iterators fail fast; the returned wrapper owns the
        // removed element.
        return new CppEntityZoneDistance(CalvitiaCpp_WrapperJNI.EntityZoneDistanceVector_doRemove(swigCPtr, this, index), true);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.EntityZoneDistanceVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.EntityZoneDistanceVector_clear(swigCPtr, this);
    }
}
