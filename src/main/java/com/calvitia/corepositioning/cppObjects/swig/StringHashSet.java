/*
 * Holds a native set of strings behind a pointer and passes every query, insert, remove, iteration
 * and in-place set operation to a JNI call. delete frees the native set only if this wrapper owns
 * it. It clears the flag first and then zeroes the pointer, so an explicit delete followed by
 * finalize frees it only once.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class StringHashSet {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected StringHashSet(long cPtr, boolean cMemoryOwn) {
        // A wrapper built with cMemoryOwn false borrows the native set and never frees it.
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(StringHashSet obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Pointer and flag are both reset, which makes repeated delete calls harmless.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_StringHashSet(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public StringHashSet() {
        this(CalvitiaCpp_WrapperJNI.new_StringHashSet__SWIG_0(), true);
    }

    public StringHashSet(StringHashSet v) {
        // Makes an owned native copy of v's contents.
        this(CalvitiaCpp_WrapperJNI.new_StringHashSet__SWIG_1(getCPtr(v), v), true);
    }

    public boolean containsKey(String k) {
        // Strings are passed to native code as keys; lookups use the native set's own equality.
        return CalvitiaCpp_WrapperJNI.StringHashSet_containsKey(swigCPtr, this, k);
    }

    public boolean empty() {
        return CalvitiaCpp_WrapperJNI.StringHashSet_empty(swigCPtr, this);
    }

    public void insert(String k) {
        CalvitiaCpp_WrapperJNI.StringHashSet_insert(swigCPtr, this, k);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.StringHashSet_clear(swigCPtr, this);
    }

    public boolean remove(String k) {
        return CalvitiaCpp_WrapperJNI.StringHashSet_remove(swigCPtr, this, k);
    }

    public long size() {
        // Returns the element count as a long.
        return CalvitiaCpp_WrapperJNI.StringHashSet_size(swigCPtr, this);
    }

    public StringHashSetIterator getIterator() {
        return new StringHashSetIterator(CalvitiaCpp_WrapperJNI.StringHashSet_getIterator(swigCPtr, this), true);
    }

    public void unionWith(StringHashSet other) {
        // Adds all of other's strings to this set in place; other itself is left as the call finds
        // it.
        CalvitiaCpp_WrapperJNI.StringHashSet_unionWith(swigCPtr, this, StringHashSet.getCPtr(other), other);
    }

    public void intersectWith(StringHashSet other) {
        CalvitiaCpp_WrapperJNI.StringHashSet_intersectWith(swigCPtr, this, StringHashSet.getCPtr(other), other);
    }

    public void exceptWith(StringHashSet other) {
        // Removes from this set every string that is also in other.
        CalvitiaCpp_WrapperJNI.StringHashSet_exceptWith(swigCPtr, this, StringHashSet.getCPtr(other), other);
    }
}
