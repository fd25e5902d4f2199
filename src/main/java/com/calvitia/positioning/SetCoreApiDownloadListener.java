/*
 * A PropertyDownloadManager listener that keeps a reference to its PropertyDownloadHandler owner
 * and does nothing on progress, completion or failure events.
 */
package com.calvitia.positioning;

import com.calvitia.positioning.core.map_download.PropertyDownloadManager;

final class SetCoreApiDownloadListener implements PropertyDownloadManager.Listener {
    /**
     * Set once in the constructor.
     */
    final CalvitiaCoreApi.PropertyDownloadHandler owner;

    SetCoreApiDownloadListener(CalvitiaCoreApi.PropertyDownloadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int propertyId, int progress, int totalProgress) {
        // nothing to do
    }

    @Override
    public void onComplete(int propertyId) {
        // nothing to do
    }

    @Override
    public void onFail(int propertyId, Exception exception) {
        // nothing to do
    }
}
