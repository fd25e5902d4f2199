/*
 * Holds a BleAdHocProp together with the raw BLE service-data bytes it was built from, so both
 * travel as one value; both fields can be replaced through setters.
 */
package com.calvitia.positioning.cppObjects.models.bleAdhoc;

import com.calvitia.corepositioning.cppObjects.swig.BleAdHocProp;

/**
 * Container for AH models data from BLE service
 */
public class BleAdHocData {
    /**
     * AH model
     */
    private BleAdHocProp bleAdHocProp;
    /**
     * Raw data of BLE service
     */
    private byte[] bleServiceData;

    public BleAdHocData(BleAdHocProp bleAdHocProp, byte[] bleServiceData) {
        this.bleAdHocProp = bleAdHocProp;
        this.bleServiceData = bleServiceData;
    }

    public BleAdHocProp getBleAdHocProp() {
        return bleAdHocProp;
    }

    public void setBleAdHocProp(BleAdHocProp bleAdHocProp) {
        this.bleAdHocProp = bleAdHocProp;
    }

    /**
     * Returns the stored array itself rather than a copy, so writes to it change this object's
     * data.
     */
    public byte[] getBleServiceData() {
        return bleServiceData;
    }

    public void setBleServiceData(byte[] bleServiceData) {
        this.bleServiceData = bleServiceData;
    }
}
