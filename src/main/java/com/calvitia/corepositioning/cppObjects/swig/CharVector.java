/*
 * Presents a character vector, held behind a long handle, as a java.util.List<Character>. Each
 * list operation passes the handle and this object to a matching call on the wrapper class.
 * AbstractList builds its iterators and bulk methods on top of size() and get(). The ownership
 * flag given at construction decides whether delete(), called directly or from finalize(),
 * releases the handle.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CharVector extends java.util.AbstractList<Character> implements java.util.RandomAccess {
    /**
     * Handle to the underlying vector; it becomes 0 once delete() has run.
     */
    private transient long swigCPtr;
    /**
     * When false, delete() only forgets the handle and does not release it.
     */
    protected transient boolean swigCMemOwn;

    protected CharVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CharVector obj) {
        // A null wrapper maps to handle 0, so callers can pass null through without a check.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        // Lets the garbage collector release an owned handle that was never deleted explicitly.
        delete();
    }

    public synchronized void delete() {
        // Ownership is cleared before the release call and the handle is zeroed after it, so a
        // second call does nothing. This also covers the finalizer running after an explicit
        // delete. The method is synchronized so two threads cannot both release the handle.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CharVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public CharVector() {
        this(CalvitiaCpp_WrapperJNI.new_CharVector(), true);
    }

    public Character get(int index) {
        return CalvitiaCpp_WrapperJNI.CharVector_doGet(swigCPtr, this, index);
    }

    public Character set(int index, Character e) {
        return CalvitiaCpp_WrapperJNI.CharVector_doSet(swigCPtr, this, index, e);
    }

    public boolean add(Character e) {
        // Structural changes bump modCount so that AbstractList iterators created earlier fail
        // fast with ConcurrentModificationException.
        modCount++;
        CalvitiaCpp_WrapperJNI.CharVector_doAdd__SWIG_0(swigCPtr, this, e);
        return true;
    }

    public void add(int index, Character e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.CharVector_doAdd__SWIG_1(swigCPtr, this, index, e);
    }

    public Character remove(int index) {
        modCount++;
        return CalvitiaCpp_WrapperJNI.CharVector_doRemove(swigCPtr, this, index);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.CharVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.CharVector_clear(swigCPtr, this);
    }
}
