/*
 * Handles the result of an earlier start step for location services. On success, it notifies the
 * api's listeners at once if services are already marked started. Otherwise it first starts them
 * through the private API, updates the shared starting and started flags, and then notifies. Every
 * failure, from either step, goes to the starter's notifyFailure.
 */
package com.calvitia.positioning;

import android.content.Context;

final class MarketingAnalyticsCallback implements CoreApi.LocationServicesCallback {
    final CalvitiaCoreApi.LocationServicesStarter starter;
    final Context context;

    MarketingAnalyticsCallback(CalvitiaCoreApi.LocationServicesStarter starter, Context context){
        this.starter = starter;
        this.context = context;
    }
    @Override
    public void onSuccess() {
        // If services are already started, the private start is skipped and only the notifications
        // run.
        if (starter.api.servicesStarted.get()) {
            starter.api.servicesListeners.forEach(CoreApi.LocationServicesCallback::onSuccess);
            starter.api.pendingStartCallbacks.forEach(CoreApi.LocationServicesCallback::onSuccess);
            // Pending start callbacks are cleared after firing so each is told once, while
            // servicesListeners stay registered and hear every success.
            starter.api.pendingStartCallbacks.clear();
        } else {
            starter.api.privateApi.startLocationServices(context, new CoreApi.LocationServicesCallback() {
                @Override
                public void onSuccess() {
                    // The flags are updated before any listener runs, so listeners that query the
                    // api already see services as started.
                    starter.api.servicesStarting.set(false);
                    starter.api.servicesStarted.set(true);
                    starter.api.servicesListeners.forEach(CoreApi.LocationServicesCallback::onSuccess);
                    starter.api.pendingStartCallbacks.forEach(CoreApi.LocationServicesCallback::onSuccess);
                    starter.api.pendingStartCallbacks.clear();
                }

                @Override
                public void onFailure(SdkError error) {
                    starter.notifyFailure(error);
                }
            });
        }
    }
    @Override
    public void onFailure(SdkError error) {
        starter.notifyFailure(error);
    }
}
