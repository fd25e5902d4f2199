/*
 * Presents a native list of route nodes as a java.util.List: AbstractList supplies iteration,
 * search and equality on top of the get, set, add, remove and size calls forwarded to the JNI
 * bridge. Elements read with get are non-owning views, while set and remove return owning wrappers
 * for what the bridge hands back.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppRouteNodeVector extends java.util.AbstractList<CppRouteNode> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppRouteNodeVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppRouteNodeVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_CppRouteNodeVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public CppRouteNodeVector() {
        // Asks the bridge for a new empty native list and owns it.
        this(CalvitiaCpp_WrapperJNI.new_CppRouteNodeVector(), true);
    }

    public CppRouteNode get(int index) {
        // Wrapped with ownership false, so deleting or finalizing the returned node only zeroes
        // its pointer and never releases the element stored in the list.
        return new CppRouteNode(CalvitiaCpp_WrapperJNI.CppRouteNodeVector_doGet(swigCPtr, this, index), false);
    }

    public CppRouteNode set(int index, CppRouteNode e) {
        return new CppRouteNode(CalvitiaCpp_WrapperJNI.CppRouteNodeVector_doSet(swigCPtr, this, index, CppRouteNode.getCPtr(e), e), true);
    }

    public boolean add(CppRouteNode e) {
        // Bumping modCount makes iterators from AbstractList throw ConcurrentModificationException
        // if the list grows during iteration.
        modCount++;
        CalvitiaCpp_WrapperJNI.CppRouteNodeVector_doAdd__SWIG_0(swigCPtr, this, CppRouteNode.getCPtr(e), e);
        return true;
    }

    public void add(int index, CppRouteNode e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.CppRouteNodeVector_doAdd__SWIG_1(swigCPtr, this, index, CppRouteNode.getCPtr(e), e);
    }

    public CppRouteNode remove(int index) {
        modCount++;
        return new CppRouteNode(CalvitiaCpp_WrapperJNI.CppRouteNodeVector_doRemove(swigCPtr, this, index), true);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.CppRouteNodeVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.CppRouteNodeVector_clear(swigCPtr, this);
    }
}
