/*
 * Read-only wrapper for a native timed position. It exposes x, y, z as doubles, the variance and
 * covariance terms and an accuracy as floats, and a timestamp as a long. No public constructor
 * exists, so instances come from native addresses, for example through MercatorTimeVector. Three
 * interface-pointer methods let the object be passed where IMercatorTime, IMercator or IPoint is
 * expected.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class MercatorTime implements IMercatorTime {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected MercatorTime(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MercatorTime obj) {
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
                CalvitiaCpp_WrapperJNI.delete_MercatorTime(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Each interface view gets its address from native code rather than reusing swigCPtr.
     */
    public long IMercatorTime_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_IMercatorTime_GetInterfaceCPtr(swigCPtr);
    }

    public long IMercator_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_IMercator_GetInterfaceCPtr(swigCPtr);
    }

    public long IPoint_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_IPoint_GetInterfaceCPtr(swigCPtr);
    }

    public double getX() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_getX(swigCPtr, this);
    }

    public double getY() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_getY(swigCPtr, this);
    }

    public double getZ() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_getZ(swigCPtr, this);
    }

    /**
     * The variance and covariance values are floats, unlike the double coordinates; they are read
     * from native code on every call.
     */
    public float getVarX() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_getVarX(swigCPtr, this);
    }

    public float getVarY() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_getVarY(swigCPtr, this);
    }

    public float getCovXY() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_getCovXY(swigCPtr, this);
    }

    public float getMercatorAccuracy() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_getMercatorAccuracy(swigCPtr, this);
    }

    /**
     * Returns the native long unchanged; no conversion is done here.
     */
    public long getTimestamp() {
        return CalvitiaCpp_WrapperJNI.MercatorTime_getTimestamp(swigCPtr, this);
    }
}
