/*
 * Read-only model exposing the id of one listed data-capture package.
 */
package com.calvitia.positioning.core.models.beans;

/** One data-capture package the calibration server lists. */
public class DataCaptureInfo {
    private int dataCaptureId;

    public int getDataCaptureId() {
        return dataCaptureId;
    }
}
