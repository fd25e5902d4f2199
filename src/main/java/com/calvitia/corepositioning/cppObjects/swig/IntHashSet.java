/*
 * Holds a native set of ints behind a pointer and forwards each operation to a JNI call. The
 * operations are lookup, insert, remove, size, iteration, and in-place union, intersection and
 * difference with another set. swigCMemOwn records whether this wrapper must free the native set.
 * delete frees it only when owned, at most once, and zeroes the pointer, with finalize as a
 * fallback.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class IntHashSet {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IntHashSet(long cPtr, boolean cMemoryOwn) {
        // When cMemoryOwn is false, delete only drops the pointer and never frees the native set.
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IntHashSet obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Once delete has run, swigCPtr is 0, and every later method passes that zero pointer to
        // native code.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_IntHashSet(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public IntHashSet() {
        this(CalvitiaCpp_WrapperJNI.new_IntHashSet__SWIG_0(), true);
    }

    public IntHashSet(IntHashSet v) {
        // Builds a new owned native set as a copy of v.
        this(CalvitiaCpp_WrapperJNI.new_IntHashSet__SWIG_1(getCPtr(v), v), true);
    }

    public boolean containsKey(int k) {
        return CalvitiaCpp_WrapperJNI.IntHashSet_containsKey(swigCPtr, this, k);
    }

    public boolean empty() {
        return CalvitiaCpp_WrapperJNI.IntHashSet_empty(swigCPtr, this);
    }

    public void insert(int k) {
        CalvitiaCpp_WrapperJNI.IntHashSet_insert(swigCPtr, this, k);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.IntHashSet_clear(swigCPtr, this);
    }

    public boolean remove(int k) {
        return CalvitiaCpp_WrapperJNI.IntHashSet_remove(swigCPtr, this, k);
    }

    public long size() {
        // The count comes back as a long, so it can exceed the int range.
        return CalvitiaCpp_WrapperJNI.IntHashSet_size(swigCPtr, this);
    }

    public IntHashSetIterator getIterator() {
        // Each call creates a new iterator object that owns its own native pointer.
        return new IntHashSetIterator(CalvitiaCpp_WrapperJNI.IntHashSet_getIterator(swigCPtr, this), true);
    }

    public void unionWith(IntHashSet other) {
        // Changes this set in place. other is also passed as a Java reference, which keeps it
        // reachable during the native call.
        CalvitiaCpp_WrapperJNI.IntHashSet_unionWith(swigCPtr, this, IntHashSet.getCPtr(other), other);
    }

    public void intersectWith(IntHashSet other) {
        CalvitiaCpp_WrapperJNI.IntHashSet_intersectWith(swigCPtr, this, IntHashSet.getCPtr(other), other);
    }

    public void exceptWith(IntHashSet other) {
        CalvitiaCpp_WrapperJNI.IntHashSet_exceptWith(swigCPtr, this, IntHashSet.getCPtr(other), other);
    }
}
