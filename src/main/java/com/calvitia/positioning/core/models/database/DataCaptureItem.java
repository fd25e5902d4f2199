/*
 * Plain holder pairing a data capture id with its serialized object bytes; the setter stores the
 * array reference it is given, and the getter returns that same reference.
 */
package com.calvitia.positioning.core.models.database;

public class DataCaptureItem {
    private int dataCaptureId;

    private byte[] objectData; // Serialized Byte Array

    public int getDataCaptureId() {
        return dataCaptureId;
    }

    public void setDataCaptureId(int dataCaptureId) {
        this.dataCaptureId = dataCaptureId;
    }

    public byte[] getObjectData() {
        return objectData;
    }

    public void setObjectData(byte[] objectData) {
        this.objectData = objectData;
    }
}
