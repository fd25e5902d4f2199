/*
 * Holds one connection history row for display. It keeps the raw property, data type, status and
 * timestamp values, plus display strings that the status and timestamp setters derive at the
 * moment they are called. The string getters return these cached values, so a string stays null
 * until its setter has run.
 */
package com.calvitia.positioning.core.models.database;

import com.calvitia.positioning.core.database.ConnectionHistoryTable;
import com.calvitia.positioning.core.utils.helpers.TimeHelper;

public class ConnectionHistoryItem {
    private int propertyId;
    private String propertyName;
    private String dataType;
    private int status;

    private long collectedTimestamp;
    private long sentTimestamp;
    private String statusString = null;
    private String collectedTimestampString = null;
    private String sentTimestampString = null;

    public ConnectionHistoryItem() {

    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Chooses a label by comparing against the ConnectionHistoryTable.DataStatus constants; the
     * ServerErr status is shown as "Retry Later".
     */
    public void setStatus(int status) {
        this.status = status;

        if (status == ConnectionHistoryTable.DataStatus.Queue) {
            statusString = "Queued";
        }
        else if (status == ConnectionHistoryTable.DataStatus.Received) {
            statusString = "Received";
        }
        else if (status == ConnectionHistoryTable.DataStatus.Failed) {
            statusString = "Failed";
        }
        else if (status == ConnectionHistoryTable.DataStatus.ServerErr) {
            statusString = "Retry Later";
        }
        else {
            // Any value that matches none of the four constants shows a single dash.
            statusString = "─";
        }
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public long getCollectedTimestamp() {
        return collectedTimestamp;
    }

    public void setCollectedTimestamp(long collectedTimestamp) {
        this.collectedTimestamp = collectedTimestamp;
        // The collected string is formatted on every call, even for a zero timestamp.
        this.collectedTimestampString = TimeHelper.getSimplifiedTimeDateFromTimeStamp(collectedTimestamp);
    }

    public long getSentTimestamp() {
        return sentTimestamp;
    }

    public void setSentTimestamp(long sentTimestamp) {
        this.sentTimestamp = sentTimestamp;

        // A zero or negative value leaves the string untouched. After setSentTimestamp(5000) and
        // then setSentTimestamp(0), the getter still returns the string formatted from 5000; on a
        // fresh item it stays null.
        if (sentTimestamp > 0) {
            this.sentTimestampString = TimeHelper.getSimplifiedTimeDateFromTimeStamp(sentTimestamp);
        }
    }

    public String getStatusString() {
        return statusString;
    }

    public String getCollectedTimestampString() {
        return this.collectedTimestampString;
    }

    public String getSentTimestampString() {
        return this.sentTimestampString;
    }

    @Override
    public String toString() {
        return "ConnectionHistoryItem{" +
                "propertyId=" + propertyId +
                ", propertyName='" + propertyName + '\'' +
                ", dataType='" + dataType + '\'' +
                ", status=" + status +
                ", collectedTimestamp=" + collectedTimestamp +
                ", sentTimestamp=" + sentTimestamp +
                ", statusString='" + statusString + '\'' +
                ", collectedTimestampString='" + collectedTimestampString + '\'' +
                ", sentTimestampString='" + sentTimestampString + '\'' +
                '}';
    }
}
