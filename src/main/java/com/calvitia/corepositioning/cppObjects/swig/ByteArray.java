/*
 * Java handle on a native byte buffer built from a Java byte array; the engine's deserialize
 * methods take it by pointer.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class ByteArray {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ByteArray(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ByteArray obj) {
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
                CalvitiaCpp_WrapperJNI.delete_ByteArray(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public ByteArray(byte[] data) {
        this(CalvitiaCpp_WrapperJNI.new_ByteArray(data), true);
    }

    /**
     * The char view comes back as a CharVector handle with the ownership flag set, or as null when
     * native returns 0.
     */
    public CharVector getCharArray() {
        long cPtr = CalvitiaCpp_WrapperJNI.ByteArray_getCharArray(swigCPtr, this);
        return (cPtr == 0) ? null : new CharVector(cPtr, true);
    }

    /**
     * The size is a long, so a caller narrowing it to an int must mind the range.
     */
    public long size() {
        return CalvitiaCpp_WrapperJNI.ByteArray_size(swigCPtr, this);
    }
}
