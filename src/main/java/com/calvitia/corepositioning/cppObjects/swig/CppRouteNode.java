/*
 * Wraps a native route node held behind a raw pointer and reads its data through JNI calls on that
 * pointer: the key-point flag, rotation angles, instruction and transition types, landmark data,
 * transition destination and a distance-time estimate. The base Node keeps its own upcast pointer.
 * This class tracks the derived pointer and whether it owns it. delete frees the derived object at
 * most once, zeroes the pointer, and then lets the base release its part.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppRouteNode extends Node{
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;

    protected CppRouteNode(long cPtr, boolean cMemoryOwn) {
        // The base is always told it owns the upcast pointer; cMemoryOwn governs only the derived
        // one.
        super(CalvitiaCpp_WrapperJNI.CppRouteNode_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwnDerived = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppRouteNode obj) {
        // Maps a null wrapper to a zero pointer, so callers need no null check.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void swigSetCMemOwn(boolean own) {
        // Keeps the derived and base ownership flags in step.
        swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Synchronized, with the flag cleared before the native delete and the pointer zeroed
        // after it, so a later explicit call or the finalizer becomes a no-op instead of a second
        // free.
        if (swigCPtr != 0) {
            if (swigCMemOwnDerived) {
                swigCMemOwnDerived = false;
                CalvitiaCpp_WrapperJNI.delete_CppRouteNode(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public CppRouteNode() {
        this(CalvitiaCpp_WrapperJNI.new_CppRouteNode__SWIG_0(), true);
    }

    public CppRouteNode(CppRouteNode mnd) {
        // Copies mnd natively into a new node that this wrapper owns.
        this(CalvitiaCpp_WrapperJNI.new_CppRouteNode__SWIG_1(getCPtr(mnd), mnd), true);
    }

    public boolean isKeyPoint() {
        return CalvitiaCpp_WrapperJNI.CppRouteNode_isKeyPoint(swigCPtr, this);
    }

    public float getMapRotationAngle() {
        return CalvitiaCpp_WrapperJNI.CppRouteNode_getMapRotationAngle__SWIG_0(swigCPtr, this);
    }

    public InstructionType getInstructionType() {
        return InstructionType.swigToEnum(CalvitiaCpp_WrapperJNI.CppRouteNode_getInstructionType(swigCPtr, this));
    }

    public TransitionType getTransitionType() {
        return TransitionType.swigToEnum(CalvitiaCpp_WrapperJNI.CppRouteNode_getTransitionType(swigCPtr, this));
    }

    public String getLandmarkName() {
        return CalvitiaCpp_WrapperJNI.CppRouteNode_getLandmarkName(swigCPtr, this);
    }

    public IntVector getLandmarkEntityIds() {
        // Passes true as the ownership flag, so the caller's IntVector is responsible for the
        // returned native vector.
        return new IntVector(CalvitiaCpp_WrapperJNI.CppRouteNode_getLandmarkEntityIds(swigCPtr, this), true);
    }

    public MercatorZone getTransitionDestinationLoc() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppRouteNode_getTransitionDestinationLoc(swigCPtr, this);
        // A zero pointer from native code becomes null, so callers must check for a missing
        // destination.
        return (cPtr == 0) ? null : new MercatorZone(cPtr, true);
    }

    public float getTransitionDestinationRotationDeg() {
        return CalvitiaCpp_WrapperJNI.CppRouteNode_getTransitionDestinationRotationDeg(swigCPtr, this);
    }

    public float getMapRotationAngle(IMercator mercator) {
        // mercator must be non-null, because its interface pointer is read before the native call.
        return CalvitiaCpp_WrapperJNI.CppRouteNode_getMapRotationAngle__SWIG_1(swigCPtr, this, mercator.IMercator_GetInterfaceCPtr(), mercator);
    }

    public DistanceTime requestEstimate() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppRouteNode_requestEstimate(swigCPtr, this);
        // Returns null when native code gives no estimate; otherwise the DistanceTime owns the
        // pointer.
        return (cPtr == 0) ? null : new DistanceTime(cPtr, true);
    }
}
