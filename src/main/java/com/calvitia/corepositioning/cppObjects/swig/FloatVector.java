/*
 * Presents a native float list as a java.util.List<Float>: values cross the JNI bridge by value,
 * so get, set and remove return boxed numbers rather than wrappers and there is no element
 * ownership to track. AbstractList builds iteration and search on these calls; delete releases the
 * native list once if owned.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class FloatVector extends java.util.AbstractList<Float> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected FloatVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(FloatVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_FloatVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public FloatVector() {
        // Asks the bridge for a new empty native list and owns it.
        this(CalvitiaCpp_WrapperJNI.new_FloatVector(), true);
    }

    public Float get(int index) {
        return CalvitiaCpp_WrapperJNI.FloatVector_doGet(swigCPtr, this, index);
    }

    public Float set(int index, Float e) {
        return CalvitiaCpp_WrapperJNI.FloatVector_doSet(swigCPtr, this, index, e);
    }

    public boolean add(Float e) {
        // Always reports true and bumps modCount so AbstractList iterators detect the change.
        modCount++;
        CalvitiaCpp_WrapperJNI.FloatVector_doAdd__SWIG_0(swigCPtr, this, e);
        return true;
    }

    public void add(int index, Float e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.FloatVector_doAdd__SWIG_1(swigCPtr, this, index, e);
    }

    public Float remove(int index) {
        modCount++;
        return CalvitiaCpp_WrapperJNI.FloatVector_doRemove(swigCPtr, this, index);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.FloatVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.FloatVector_clear(swigCPtr, this);
    }
}
