/*
 * Observable list row for one property, pairing its info with a distance and a download status.
 * Data binding views are notified when those two fields change, while progress status and the
 * click marker change silently. clone gives the copy its own DownloadStatus but shares
 * PropertyInfo and ProgressStatus.
 */
package com.calvitia.template_core.data.models.property;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.template_core.BR;
import com.calvitia.template_core.utils.ProgressStatus;

public class PropertyListItem extends BaseObservable implements Cloneable {
    @Bindable
    private double distanceKm = 0;
    @Bindable
    private DownloadStatus downloadStatus = new DownloadStatus((short) 0);
    private PropertyInfo propertyInfo;
    private ProgressStatus progressStatus;
    /**
     * Starts at -1; setManualClickUpdate does not notify bound views.
     */
    private int manualClickUpdate = -1;

    public PropertyListItem(PropertyInfo propertyInfo, double distanceKm,
                            DownloadStatus downloadStatus) {
        this.propertyInfo = propertyInfo;
        this.distanceKm = distanceKm;
        this.downloadStatus = downloadStatus;
    }

    /**
     * Truncates toward zero, so 2.9 km reads as 2 and 0.99 km as 0.
     */
    public int getDistanceKM() {
        return (int) distanceKm;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public int getManualClickUpdate() {
        return manualClickUpdate;
    }

    public ProgressStatus getProgressStatus() {
        return progressStatus;
    }

    public PropertyInfo getPropertyInfo() {
        return propertyInfo;
    }

    public void setDistanceKM(double distanceKM) {
        this.distanceKm = distanceKM;
        // Notifies bound views through the generated BR.distanceKm id.
        notifyPropertyChanged(BR.distanceKm);
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
        notifyPropertyChanged(BR.downloadStatus);
    }

    public void setManualClickUpdate(int manualClickUpdate) {
        this.manualClickUpdate = manualClickUpdate;
    }

    public void setProgressStatus(ProgressStatus progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setPropertyInfo(PropertyInfo propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    @Override
    public PropertyListItem clone() {
        // Building a fresh DownloadStatus from the status value means later changes to one item's
        // status object do not show in the other.
        DownloadStatus newDownloadStatus = new DownloadStatus(downloadStatus.getStatus());
        PropertyListItem clone = new PropertyListItem(propertyInfo, distanceKm, newDownloadStatus);
        clone.setDistanceKM(distanceKm);
        // ProgressStatus is copied by reference, so both items share one object.
        clone.setProgressStatus(progressStatus);
        return clone;
    }
}
