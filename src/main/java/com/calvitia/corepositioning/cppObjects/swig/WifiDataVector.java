/*
 * Presents a wrapped vector of WifiData as a java.util.List, so Java code can fill it with add and
 * read it with get or a for-each loop. Every list operation forwards to CalvitiaCpp_WrapperJNI
 * with swigCPtr. AbstractList builds iteration, equals and the other methods on top of get and
 * size.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class WifiDataVector extends java.util.AbstractList<WifiData> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected WifiDataVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(WifiDataVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_WifiDataVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public WifiDataVector() {
        this(CalvitiaCpp_WrapperJNI.new_WifiDataVector(), true);
    }

    public WifiData get(int index) {
        // The element wrapper is built with ownership false, so deleting it never frees the stored
        // element.
        return new WifiData(CalvitiaCpp_WrapperJNI.WifiDataVector_doGet(swigCPtr, this, index), false);
    }

    public WifiData set(int index, WifiData e) {
        // Returns the element that was in the slot, wrapped as an owning WifiData.
        return new WifiData(CalvitiaCpp_WrapperJNI.WifiDataVector_doSet(swigCPtr, this, index, WifiData.getCPtr(e), e), true);
    }

    public boolean add(WifiData e) {
        // Bumping modCount lets AbstractList's iterators fail fast if the list changes
        // structurally during an iteration.
        modCount++;
        CalvitiaCpp_WrapperJNI.WifiDataVector_doAdd__SWIG_0(swigCPtr, this, WifiData.getCPtr(e), e);
        return true;
    }

    public void add(int index, WifiData e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.WifiDataVector_doAdd__SWIG_1(swigCPtr, this, index, WifiData.getCPtr(e), e);
    }

    public WifiData remove(int index) {
        modCount++;
        // The removed element comes back owned by its new wrapper.
        return new WifiData(CalvitiaCpp_WrapperJNI.WifiDataVector_doRemove(swigCPtr, this, index), true);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.WifiDataVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.WifiDataVector_clear(swigCPtr, this);
    }
}
