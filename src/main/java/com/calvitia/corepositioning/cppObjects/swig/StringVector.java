/*
 * Presents a native vector of strings as a java.util.List. Elements cross JNI as Java strings, so
 * get returns a Java String and not a view into native memory. The array constructor fills a fresh
 * vector after reserving space.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class StringVector extends java.util.AbstractList<String> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected StringVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(StringVector obj) {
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
                CalvitiaCpp_WrapperJNI.delete_StringVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public StringVector(String[] initialElements) {
        // Delegating to the no-argument constructor first sets swigCPtr, so it is in place before
        // reserve and add use it.
        this();
        // Reserves the array length, e.g. 3 for a three-element array. An empty array leaves an
        // empty vector, and a null array throws NullPointerException here.
        reserve(initialElements.length);
        for (String element : initialElements) {
            add(element);
        }
    }

    public void reserve(long n) {
        CalvitiaCpp_WrapperJNI.StringVector_reserve(swigCPtr, this, n);
    }

    public StringVector() {
        this(CalvitiaCpp_WrapperJNI.new_StringVector(), true);
    }

    public String get(int index) {
        return CalvitiaCpp_WrapperJNI.StringVector_doGet(swigCPtr, this, index);
    }

    public String set(int index, String e) {
        // Returns the string previously at the index, as List.set requires.
        return CalvitiaCpp_WrapperJNI.StringVector_doSet(swigCPtr, this, index, e);
    }

    public boolean add(String e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.StringVector_doAdd__SWIG_0(swigCPtr, this, e);
        return true;
    }

    public void add(int index, String e) {
        modCount++;
        CalvitiaCpp_WrapperJNI.StringVector_doAdd__SWIG_1(swigCPtr, this, index, e);
    }

    public String remove(int index) {
        modCount++;
        // Returns the removed string; modCount is raised first so open iterators fail fast.
        return CalvitiaCpp_WrapperJNI.StringVector_doRemove(swigCPtr, this, index);
    }

    public int size() {
        return CalvitiaCpp_WrapperJNI.StringVector_doSize(swigCPtr, this);
    }

    public void clear() {
        CalvitiaCpp_WrapperJNI.StringVector_clear(swigCPtr, this);
    }
}
