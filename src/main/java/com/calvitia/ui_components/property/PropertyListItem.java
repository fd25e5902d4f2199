/*
 * Holds one property together with a snapshot of its download state for a list row. All fields are
 * final and set only by the constructor, so a changed state means a new item. The class defines no
 * equals or hashCode, so two items compare by identity.
 */
package com.calvitia.ui_components.property;

import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.coreObjects.PropertyInfo;

/**
 * A row of PropertyListLayout: a property with its download state.
 */
public class PropertyListItem {
    private final PropertyInfo propertyInfo;
    private final DownloadStatus downloadStatus;
    private final boolean downloadInProgress;
    private final int downloadProgressPct;
    private final boolean didJustDownloaded;
    private final boolean busy;

    /**
     * Values are stored without validation; a null propertyInfo or downloadStatus is kept as is,
     * and the percentage has no range check.
     */
    public PropertyListItem(PropertyInfo propertyInfo, DownloadStatus downloadStatus, boolean downloadInProgress,
                            int downloadProgressPct, boolean didJustDownloaded, boolean busy) {
        this.propertyInfo = propertyInfo;
        this.downloadStatus = downloadStatus;
        this.downloadInProgress = downloadInProgress;
        this.downloadProgressPct = downloadProgressPct;
        this.didJustDownloaded = didJustDownloaded;
        this.busy = busy;
    }

    public PropertyInfo getPropertyInfo() {
        return propertyInfo;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public boolean isDownloadInProgress() {
        return downloadInProgress;
    }

    public int getDownloadProgressPct() {
        return downloadProgressPct;
    }

    public boolean isDidJustDownloaded() {
        return didJustDownloaded;
    }

    public boolean isBusy() {
        return busy;
    }
}
