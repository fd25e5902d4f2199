/*
 * Presents a native vector of parsed building-data items as a java.util.List. AbstractList builds
 * iteration, indexOf and similar methods on top of get, set, add, remove and size, and each of
 * those forwards to the native vector. add and remove raise modCount, so AbstractList iterators
 * fail fast after a structural change. Elements returned by get are borrowed, while set and remove
 * hand back owning wrappers.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class ParsedBuildingDataItemVector extends java.util.AbstractList<ParsedBuildingDataItem> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ParsedBuildingDataItemVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ParsedBuildingDataItemVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_ParsedBuildingDataItemVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public ParsedBuildingDataItemVector() {
        this(CalvitiaCpp_WrapperJNI.new_ParsedBuildingDataItemVector(), true);
    }

    public ParsedBuildingDataItem get(int index) {
        // The element is wrapped with ownership false, so deleting or finalizing the returned item
        // never frees native memory; the vector keeps ownership.
        return new ParsedBuildingDataItem(CalvitiaCpp_WrapperJNI.ParsedBuildingDataItemVector_doGet(swigCPtr, this, index), false);
    }

    public ParsedBuildingDataItem set(int index, ParsedBuildingDataItem e) {
        // The displaced element comes back as an owning wrapper, so the caller's wrapper frees it
        // when deleted or collected.
        return new ParsedBuildingDataItem(CalvitiaCpp_WrapperJNI.ParsedBuildingDataItemVector_doSet(swigCPtr, this, index, ParsedBuildingDataItem.getCPtr(e), e), true);
    }

    public boolean add(ParsedBuildingDataItem e) {
        // Raised before the native call, so an iterator created earlier throws
        // ConcurrentModificationException on its next step.
        modCount++;
        CalvitiaCpp_WrapperJNI.ParsedBuildingDataItemVector_doAdd__SWIG_0(swigCPtr, this, ParsedBuildingDataItem.getCPtr(e), e);
        return true;
    }

    public void add(int index, ParsedBuildingDataItem e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.ParsedBuildingDataItemVector_doAdd__SWIG_1(swigCPtr, this, index, ParsedBuildingDataItem.getCPtr(e), e);
    }

    public ParsedBuildingDataItem remove(int index) {
        modCount++;
        // Unlike get, the removed element is returned as an owning wrapper.
        return new ParsedBuildingDataItem(CalvitiaCpp_WrapperJNI.ParsedBuildingDataItemVector_doRemove(swigCPtr, this, index), true);
    }

    public int size() {
        // Returns an int because List.size requires one.
        return CalvitiaCpp_WrapperJNI.ParsedBuildingDataItemVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.ParsedBuildingDataItemVector_clear(swigCPtr, this);
    }
}
