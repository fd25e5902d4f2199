/*
 * Lets the engine start and stop advertising service data and listening for ad hoc BLE, and hands
 * received raw bytes back with their BleAdHocProp.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.BleAdHocProp;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface BleAdHocCallback {
    void startAdvertisingBleAdHoc(byte[] serviceData);
    void stopAdvertisingBleAdHoc();
    void startListeningBleAdHoc();
    void stopListeningBleAdHoc();
    void onBleAdHocDataReady(BleAdHocProp bleAdHocProp, byte[] rawData);
}
