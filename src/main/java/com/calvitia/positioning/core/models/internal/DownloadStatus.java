/*
 * Mutable holder of a short status code for the map data download state.
 */
package com.calvitia.positioning.core.models.internal;

/**
 * Download state of a property's or building's map data: 1 not downloaded, 2 syncing, 3 up to
 * date, 4 update available (0 and -1 unknown).
 */
public class DownloadStatus {
    private short status;

    public DownloadStatus() {
        // A new status starts at 1 unless another value is passed.
        this((short) 1);
    }

    public DownloadStatus(short status) {
        this.status = status;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }
}
