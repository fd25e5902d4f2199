/*
 * Read-only wrapper for one parsed building-data entry: building id, data type, data version and a
 * compressed payload. It has no public constructor; instances come from
 * ParsedBuildingDataItemVector, whose choice of ownership flag decides whether delete frees the
 * native item.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class ParsedBuildingDataItem {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ParsedBuildingDataItem(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ParsedBuildingDataItem obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized and idempotent: the pointer is zeroed after the first call, so later calls,
     * including the finalizer's, do nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_ParsedBuildingDataItem(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.ParsedBuildingDataItem_getBuildingId(swigCPtr, this);
    }

    public int getDataType() {
        return CalvitiaCpp_WrapperJNI.ParsedBuildingDataItem_getDataType(swigCPtr, this);
    }

    public int getDataVersion() {
        return CalvitiaCpp_WrapperJNI.ParsedBuildingDataItem_getDataVersion(swigCPtr, this);
    }

    public ByteArray getCompressedData() {
        long cPtr = CalvitiaCpp_WrapperJNI.ParsedBuildingDataItem_getCompressedData(swigCPtr, this);
        // A zero pointer gives null; a non-zero one is wrapped as owning the returned byte array.
        return (cPtr == 0) ? null : new ByteArray(cPtr, true);
    }
}
