/*
 * List view of a native vector of positions. AbstractList provides iteration and search on top of
 * get, set, add, remove and size. Positions read with get are non-owning views, while set and
 * remove return owning wrappers for the element taken out.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class PositionVector extends java.util.AbstractList<Position> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected PositionVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(PositionVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_PositionVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public PositionVector() {
        this(CalvitiaCpp_WrapperJNI.new_PositionVector(), true);
    }

    public Position get(int index) {
        // Ownership false means delete on the returned Position frees nothing; the vector stays
        // responsible for the element.
        return new Position(CalvitiaCpp_WrapperJNI.PositionVector_doGet(swigCPtr, this, index), false);
    }

    public Position set(int index, Position e) {
        return new Position(CalvitiaCpp_WrapperJNI.PositionVector_doSet(swigCPtr, this, index, Position.getCPtr(e), e), true);
    }

    public boolean add(Position e) {
        modCount++;
        // modCount rises before this native call, so iterators already open throw
        // ConcurrentModificationException on their next step.
        CalvitiaCpp_WrapperJNI.PositionVector_doAdd__SWIG_0(swigCPtr, this, Position.getCPtr(e), e);
        return true;
    }

    public void add(int index, Position e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.PositionVector_doAdd__SWIG_1(swigCPtr, this, index, Position.getCPtr(e), e);
    }

    public Position remove(int index) {
        modCount++;
        // The removed position is returned owning its native object, so dropping the wrapper lets
        // the finalizer free it.
        return new Position(CalvitiaCpp_WrapperJNI.PositionVector_doRemove(swigCPtr, this, index), true);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.PositionVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.PositionVector_clear(swigCPtr, this);
    }
}
