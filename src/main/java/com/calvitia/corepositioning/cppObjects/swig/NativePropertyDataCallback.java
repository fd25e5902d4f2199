/*
 * Wraps a native property-data callback so Java code can call it and native code can call back
 * into it. Objects made with the public constructor own their native peer, and delete or the
 * finalizer releases that peer only once.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class NativePropertyDataCallback {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected NativePropertyDataCallback(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(NativePropertyDataCallback obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * The ownership flag is cleared before the native delete and the pointer is zeroed afterwards,
     * so a repeated call, including the one from finalize, never frees the peer twice.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_NativePropertyDataCallback(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public NativePropertyDataCallback() {
        this(CalvitiaCpp_WrapperJNI.new_NativePropertyDataCallback(), true);
        // Links this Java instance to the new native object right after allocation; overrides of
        // onPropertyDataReady and onPropertyDataFailure in subclasses are reached through this
        // link.
        CalvitiaCpp_WrapperJNI.NativePropertyDataCallback_director_connect(this, swigCPtr, true, true);
    }

    public void onPropertyDataReady(CppPropertyData data) {
        CalvitiaCpp_WrapperJNI.NativePropertyDataCallback_onPropertyDataReady(swigCPtr, this, CppPropertyData.getCPtr(data), data);
    }

    public void onPropertyDataFailure(int propertyId, String message) {
        CalvitiaCpp_WrapperJNI.NativePropertyDataCallback_onPropertyDataFailure(swigCPtr, this, propertyId, message);
    }
}
