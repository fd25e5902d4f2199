/*
 * Wraps a native iterator over an int set: callers check hasNext before each next, which returns a
 * plain int through the JNI bridge. It is not a java.util.Iterator, so it cannot drive a for-each
 * loop; delete releases it once if owned.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class IntHashSetIterator {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IntHashSetIterator(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IntHashSetIterator obj) {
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
                CalvitiaCpp_WrapperJNI.delete_IntHashSetIterator(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public boolean hasNext() {
        return CalvitiaCpp_WrapperJNI.IntHashSetIterator_hasNext(swigCPtr, this);
    }

    public int next() {
        return CalvitiaCpp_WrapperJNI.IntHashSetIterator_next(swigCPtr, this);
    }
}
