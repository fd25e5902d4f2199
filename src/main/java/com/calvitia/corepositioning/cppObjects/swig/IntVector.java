/*
 * Presents a native int list as a java.util.List<Integer>, passing values by value across the JNI
 * bridge so get, set and remove return boxed numbers with no ownership to track. AbstractList
 * supplies iteration and search on these calls, and delete releases the native list once when
 * owned.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class IntVector extends java.util.AbstractList<Integer> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IntVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IntVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_IntVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public IntVector() {
        // Asks the bridge for a new empty native list and owns it.
        this(CalvitiaCpp_WrapperJNI.new_IntVector(), true);
    }

    public Integer get(int index) {
        return CalvitiaCpp_WrapperJNI.IntVector_doGet(swigCPtr, this, index);
    }

    public Integer set(int index, Integer e) {
        return CalvitiaCpp_WrapperJNI.IntVector_doSet(swigCPtr, this, index, e);
    }

    public boolean add(Integer e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.IntVector_doAdd__SWIG_0(swigCPtr, this, e);
        return true;
    }

    public void add(int index, Integer e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.IntVector_doAdd__SWIG_1(swigCPtr, this, index, e);
    }

    public Integer remove(int index) {
        // modCount is bumped before the native removal so open iterators fail fast; the removed
        // value comes back boxed.
        modCount++;
        return CalvitiaCpp_WrapperJNI.IntVector_doRemove(swigCPtr, this, index);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.IntVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.IntVector_clear(swigCPtr, this);
    }
}
