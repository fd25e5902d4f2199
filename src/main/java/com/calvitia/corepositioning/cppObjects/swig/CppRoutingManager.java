/*
 * Wraps a native routing service. Route requests and estimates take zones as IMercatorZone
 * interface pointers (0 for null) plus three flags choosing whether stairs, escalators and
 * elevators may be used, and return owning wrappers or null when the bridge yields 0. A route
 * obtained here can be passed to startNavigation; stopNavigation and getCurrentInstruction take no
 * route and act on the manager's native state.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppRoutingManager {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppRoutingManager(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppRoutingManager obj) {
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
                CalvitiaCpp_WrapperJNI.delete_CppRoutingManager(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public CppRoute requestRoute(IMercatorZone start, MercatorZoneVector destinations, boolean useStairs, boolean useEscalators, boolean useElevators) {
        // destinations is passed as a list pointer (0 for a null list), so one call can target
        // several zones; a null result carries no reason, and getLastError reads the manager's
        // error code as a RouteErrorType.
        long cPtr = CalvitiaCpp_WrapperJNI.CppRoutingManager_requestRoute(swigCPtr, this, (start == null) ? 0 : start.IMercatorZone_GetInterfaceCPtr(), start, MercatorZoneVector.getCPtr(destinations), destinations, useStairs, useEscalators, useElevators);
        return (cPtr == 0) ? null : new CppRoute(cPtr, true);
    }

    public RouteErrorType getLastError() {
        return RouteErrorType.swigToEnum(CalvitiaCpp_WrapperJNI.CppRoutingManager_getLastError(swigCPtr, this));
    }

    public DistanceTime requestEstimate(IMercatorZone start, IMercatorZone destination, boolean useStairs, boolean useEscalators, boolean useElevators) {
        long cPtr = CalvitiaCpp_WrapperJNI.CppRoutingManager_requestEstimate(swigCPtr, this, (start == null) ? 0 : start.IMercatorZone_GetInterfaceCPtr(), start, (destination == null) ? 0 : destination.IMercatorZone_GetInterfaceCPtr(), destination, useStairs, useEscalators, useElevators);
        return (cPtr == 0) ? null : new DistanceTime(cPtr, true);
    }

    public void startNavigation(CppRoute route) {
        // The route's pointer is passed but its ownership flag is untouched, so the Java route
        // still releases its native object on delete or finalize.
        CalvitiaCpp_WrapperJNI.CppRoutingManager_startNavigation(swigCPtr, this, CppRoute.getCPtr(route), route);
    }

    public void stopNavigation() {
        CalvitiaCpp_WrapperJNI.CppRoutingManager_stopNavigation(swigCPtr, this);
    }

    public CppRouteNode getCurrentInstruction() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppRoutingManager_getCurrentInstruction(swigCPtr, this);
        // Each call builds a new owning node wrapper, or null for a 0 pointer.
        return (cPtr == 0) ? null : new CppRouteNode(cPtr, true);
    }
}
