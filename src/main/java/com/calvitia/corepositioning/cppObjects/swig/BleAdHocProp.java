/*
 * Java handle on a native BLE ad hoc property record, filled through setters for bssid and
 * transmit and receive power. It is the same type that BleAdHocCallback delivers and that the
 * engine's onBleAdHocDataReady takes by pointer.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class BleAdHocProp {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected BleAdHocProp(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(BleAdHocProp obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so an explicit delete and the finalizer cannot both free the record. Ownership
     * is dropped before the free and the pointer is zeroed after it, so any later call does
     * nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_BleAdHocProp(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public BleAdHocProp() {
        this(CalvitiaCpp_WrapperJNI.new_BleAdHocProp(), true);
    }

    public void setBssid(String bssid) {
        CalvitiaCpp_WrapperJNI.BleAdHocProp_setBssid(swigCPtr, this, bssid);
    }

    public void setTxPower(int txPower) {
        CalvitiaCpp_WrapperJNI.BleAdHocProp_setTxPower(swigCPtr, this, txPower);
    }

    public void setRxPower(int rxPower) {
        CalvitiaCpp_WrapperJNI.BleAdHocProp_setRxPower(swigCPtr, this, rxPower);
    }
}
