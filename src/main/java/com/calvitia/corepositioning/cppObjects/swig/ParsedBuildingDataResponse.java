/*
 * Read-only wrapper for a parsed building-data response: building id, version and the list of data
 * items. Values are fetched from the native object on every call and are not cached.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class ParsedBuildingDataResponse {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ParsedBuildingDataResponse(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ParsedBuildingDataResponse obj) {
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
                CalvitiaCpp_WrapperJNI.delete_ParsedBuildingDataResponse(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.ParsedBuildingDataResponse_getBuildingId(swigCPtr, this);
    }

    public int getVersion() {
        return CalvitiaCpp_WrapperJNI.ParsedBuildingDataResponse_getVersion(swigCPtr, this);
    }

    public ParsedBuildingDataItemVector getDataItems() {
        long cPtr = CalvitiaCpp_WrapperJNI.ParsedBuildingDataResponse_getDataItems(swigCPtr, this);
        // The vector is wrapped as owning, so deleting the returned vector frees that native
        // vector; a zero pointer yields null.
        return (cPtr == 0) ? null : new ParsedBuildingDataItemVector(cPtr, true);
    }
}
