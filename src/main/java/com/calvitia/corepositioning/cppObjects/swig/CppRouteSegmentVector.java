/*
 * Presents a native list of route segments as a java.util.List, forwarding get, set, add, remove,
 * size and clear to the JNI bridge while AbstractList builds iteration and search on top. Segments
 * read with get are non-owning views of stored elements; set and remove return owning wrappers,
 * and delete releases the native list itself once when owned.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppRouteSegmentVector extends java.util.AbstractList<CppRouteSegment> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppRouteSegmentVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppRouteSegmentVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_CppRouteSegmentVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public CppRouteSegmentVector() {
        // Asks the bridge for a new empty native list and owns it.
        this(CalvitiaCpp_WrapperJNI.new_CppRouteSegmentVector(), true);
    }

    public CppRouteSegment get(int index) {
        // Ownership false: releasing the returned segment never touches the element still held in
        // the list.
        return new CppRouteSegment(CalvitiaCpp_WrapperJNI.CppRouteSegmentVector_doGet(swigCPtr, this, index), false);
    }

    public CppRouteSegment set(int index, CppRouteSegment e) {
        // The new segment's pointer (0 for null) and the object are passed; the returned wrapper
        // owns what the bridge hands back for the replaced slot.
        return new CppRouteSegment(CalvitiaCpp_WrapperJNI.CppRouteSegmentVector_doSet(swigCPtr, this, index, CppRouteSegment.getCPtr(e), e), true);
    }

    public boolean add(CppRouteSegment e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.CppRouteSegmentVector_doAdd__SWIG_0(swigCPtr, this, CppRouteSegment.getCPtr(e), e);
        return true;
    }

    public void add(int index, CppRouteSegment e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.CppRouteSegmentVector_doAdd__SWIG_1(swigCPtr, this, index, CppRouteSegment.getCPtr(e), e);
    }

    public CppRouteSegment remove(int index) {
        modCount++;
        return new CppRouteSegment(CalvitiaCpp_WrapperJNI.CppRouteSegmentVector_doRemove(swigCPtr, this, index), true);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.CppRouteSegmentVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.CppRouteSegmentVector_clear(swigCPtr, this);
    }
}
