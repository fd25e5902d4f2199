/*
 * Wraps a native x, y, z point. Constructors allocate an owned native object, and the getters and
 * setters read or write it in place. The interface-pointer methods let other wrappers accept any
 * IMercator or IPoint, and the copy constructor and static clone take that interface address
 * rather than swigCPtr.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class Mercator implements IMercator {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Mercator(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(Mercator obj) {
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
                CalvitiaCpp_WrapperJNI.delete_Mercator(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Asks native code for this object's address viewed as an IMercator, instead of returning
     * swigCPtr directly.
     */
    public long IMercator_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.Mercator_IMercator_GetInterfaceCPtr(swigCPtr);
    }

    public long IPoint_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.Mercator_IPoint_GetInterfaceCPtr(swigCPtr);
    }

    public Mercator() {
        this(CalvitiaCpp_WrapperJNI.new_Mercator__SWIG_0(), true);
    }

    public Mercator(double x, double y) {
        this(CalvitiaCpp_WrapperJNI.new_Mercator__SWIG_1(x, y), true);
    }

    public Mercator(double x, double y, double z) {
        this(CalvitiaCpp_WrapperJNI.new_Mercator__SWIG_2(x, y, z), true);
    }

    public Mercator(IMercator other) {
        // Copies from any IMercator implementation; a null argument reaches native code as address
        // 0.
        this(CalvitiaCpp_WrapperJNI.new_Mercator__SWIG_3((other == null) ? 0 : other.IMercator_GetInterfaceCPtr(), other), true);
    }

    public double getX() {
        return CalvitiaCpp_WrapperJNI.Mercator_getX(swigCPtr, this);
    }

    public double getY() {
        return CalvitiaCpp_WrapperJNI.Mercator_getY(swigCPtr, this);
    }

    public double getZ() {
        return CalvitiaCpp_WrapperJNI.Mercator_getZ(swigCPtr, this);
    }

    /**
     * Setters change the native object directly; nothing is cached on the Java side.
     */
    public void setX(double x) {
        CalvitiaCpp_WrapperJNI.Mercator_setX(swigCPtr, this, x);
    }

    public void setY(double y) {
        CalvitiaCpp_WrapperJNI.Mercator_setY(swigCPtr, this, y);
    }

    public void setZ(double z) {
        CalvitiaCpp_WrapperJNI.Mercator_setZ(swigCPtr, this, z);
    }

    /**
     * Copies any IMercator and returns a new owning wrapper, or null when native code returns 0.
     */
    public static Mercator clone(IMercator other) {
        long cPtr = CalvitiaCpp_WrapperJNI.Mercator_clone((other == null) ? 0 : other.IMercator_GetInterfaceCPtr(), other);
        return (cPtr == 0) ? null : new Mercator(cPtr, true);
    }
}
