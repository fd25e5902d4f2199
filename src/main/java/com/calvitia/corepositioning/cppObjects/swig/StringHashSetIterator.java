/*
 * Cursor over a native string set. hasNext and next each cross into native code, and next returns
 * the string itself as a Java String. It does not implement java.util.Iterator, so it cannot drive
 * a for-each loop.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class StringHashSetIterator {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected StringHashSetIterator(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(StringHashSetIterator obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Zeroing the pointer makes later calls, including the one from finalize, do nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_StringHashSetIterator(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public boolean hasNext() {
        return CalvitiaCpp_WrapperJNI.StringHashSetIterator_hasNext(swigCPtr, this);
    }

    public String next() {
        return CalvitiaCpp_WrapperJNI.StringHashSetIterator_next(swigCPtr, this);
    }
}
