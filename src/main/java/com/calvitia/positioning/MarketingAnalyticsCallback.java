package com.calvitia.positioning;

import android.content.Context;

final class MarketingAnalyticsCallback implements CoreApi.LocationServicesCallback {
    final CalvitiaCoreApi.LocationServicesStarter event;
    final Context context;

    MarketingAnalyticsCallback(CalvitiaCoreApi.LocationServicesStarter event, Context context){
        this.event = event;
        this.context = context;
    }
    @Override
    public void onSuccess() {
        // Already started: notify the listeners, then flush and clear the pending callbacks so
        // each one fires once.
        if (event.api.servicesStarted.get()) {
            event.api.servicesListeners.forEach(CoreApi.LocationServicesCallback::onSuccess);
            event.api.pendingStartCallbacks.forEach(CoreApi.LocationServicesCallback::onSuccess);
            event.api.pendingStartCallbacks.clear();
        } else {
            event.api.privateApi.startLocationServices(context, new CoreApi.LocationServicesCallback() {
                @Override
                public void onSuccess() {
                    // Flags are updated before any listener runs, so a listener sees the started
                    // state.
                    event.api.servicesStarting.set(false);
                    event.api.servicesStarted.set(true);
                    event.api.servicesListeners.forEach(CoreApi.LocationServicesCallback::onSuccess);
                    event.api.pendingStartCallbacks.forEach(CoreApi.LocationServicesCallback::onSuccess);
                    event.api.pendingStartCallbacks.clear();
                }

                @Override
                public void onFailure(SdkError error) {
                    event.notifyFailure(error);
                }
            });
        }
    }
    @Override
    public void onFailure(SdkError error) {
        event.notifyFailure(error);
    }
}
