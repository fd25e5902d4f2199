/*
 * Wraps a colour value held behind a long handle and exposes its four short components through
 * getters that read from the wrapper class. Instances are built either from four shorts or from an
 * existing Colour plus a float. Like the other wrappers, an instance owns its handle and releases
 * it once, through delete() or finalize().
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class Colour {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Colour(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(Colour obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Idempotent: the handle is zeroed after the first call, and only an owning wrapper asks
        // for the release.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_Colour(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public Colour(short r, short g, short b, short a) {
        this(CalvitiaCpp_WrapperJNI.new_Colour__SWIG_0(r, g, b, a), true);
    }

    public Colour(Colour colour, float alpha) {
        // A null colour turns into handle 0 through getCPtr rather than throwing here. The new
        // object owns its own handle, independent of the source's lifetime.
        this(CalvitiaCpp_WrapperJNI.new_Colour__SWIG_1(Colour.getCPtr(colour), colour, alpha), true);
    }

    public short getR() {
        // Each getter reads the current value from the wrapped object on every call rather than
        // caching it.
        return CalvitiaCpp_WrapperJNI.Colour_getR(swigCPtr, this);
    }

    public short getG() {
        return CalvitiaCpp_WrapperJNI.Colour_getG(swigCPtr, this);
    }

    public short getB() {
        return CalvitiaCpp_WrapperJNI.Colour_getB(swigCPtr, this);
    }

    public short getA() {
        return CalvitiaCpp_WrapperJNI.Colour_getA(swigCPtr, this);
    }
}
