/*
 * Java handle on one native BLE scan record built from MAC, name, RSSI, UUID, major and minor
 * values; batches of these reach the engine in a BleDataVector.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class BleData {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected BleData(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(BleData obj) {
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
                CalvitiaCpp_WrapperJNI.delete_BleData(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Creates the native record and takes ownership of it, so delete or finalization frees it.
     */
    public BleData(String mac, String name, float rssi, String uuid, int major, int minor) {
        this(CalvitiaCpp_WrapperJNI.new_BleData(mac, name, rssi, uuid, major, minor), true);
    }
}
