/*
 * Plain holder for one unsent data entry, with its property id, numeric data type, url, serialized
 * bytes, file path and timestamp, plus a label for the data type.
 */
package com.calvitia.positioning.core.models.database;

import com.calvitia.positioning.core.database.UnsentDataTable;

public class UnsentDataItem {
    private int propertyId;

    private int dataType;
    private String url;

    /**
     * Holds the array reference passed to setObjectData; no copy is made.
     */
    private byte[] objectData; // Serialized Byte Array

    private long timestamp;

    private String objectFilePath;

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setObjectData(byte[] objectData) {
        this.objectData = objectData;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getObjectData() {
        return objectData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getObjectFilePath() {
        return objectFilePath;
    }

    public void setObjectFilePath(String objectFilePath) {
        this.objectFilePath = objectFilePath;
    }

    /**
     * Maps the numeric data type to a label through the UnsentDataTable.DataType constants. A
     * value that matches none of the cases returns "UnknownDataType"; placing default first does
     * not change this, since a switch picks a matching case wherever it appears.
     */
    public String getDataTypeLabel() {
        switch (dataType) {
            default:
                return "UnknownDataType";
            case UnsentDataTable.DataType.PosAnalytics:
                return "PosAnalytics";
            case UnsentDataTable.DataType.DataCapture:
                return "";
            case UnsentDataTable.DataType.Calibration:
                return "Calibration";
            case UnsentDataTable.DataType.CppInternalState:
                return "CppInternalState";
            case UnsentDataTable.DataType.MobileAnalytics:
                return "MobileAnalytics";
            case UnsentDataTable.DataType.AnalyticsSession:
                return "AnalyticsSession";
        }
    }
}
