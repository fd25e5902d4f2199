/*
 * Presents a native list of routes as a java.util.List backed by JNI bridge calls, with
 * AbstractList providing iteration and search. Routes read with get do not own their native
 * object, while those returned by set and remove do; delete releases the native list once if
 * owned.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppRouteVector extends java.util.AbstractList<CppRoute> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppRouteVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppRouteVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_CppRouteVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public CppRouteVector() {
        this(CalvitiaCpp_WrapperJNI.new_CppRouteVector(), true);
    }

    public CppRoute get(int index) {
        return new CppRoute(CalvitiaCpp_WrapperJNI.CppRouteVector_doGet(swigCPtr, this, index), false);
    }

    public CppRoute set(int index, CppRoute e) {
        return new CppRoute(CalvitiaCpp_WrapperJNI.CppRouteVector_doSet(swigCPtr, this, index, CppRoute.getCPtr(e), e), true);
    }

    /**
     * Always reports true, as List.add requires, and bumps modCount so open iterators fail fast.
     */
    public boolean add(CppRoute e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.CppRouteVector_doAdd__SWIG_0(swigCPtr, this, CppRoute.getCPtr(e), e);
        return true;
    }

    public void add(int index, CppRoute e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.CppRouteVector_doAdd__SWIG_1(swigCPtr, this, index, CppRoute.getCPtr(e), e);
    }

    public CppRoute remove(int index) {
        modCount++;
        // The returned route wrapper owns the removed element, so releasing it through delete or
        // finalize is the caller's job.
        return new CppRoute(CalvitiaCpp_WrapperJNI.CppRouteVector_doRemove(swigCPtr, this, index), true);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.CppRouteVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.CppRouteVector_clear(swigCPtr, this);
    }
}
