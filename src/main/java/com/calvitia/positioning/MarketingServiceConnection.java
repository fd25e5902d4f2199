/*
 * Connects a bound foreground wake service to the shared api. On connect it takes the service from
 * a CalvitiaBinder, stores it on the api and calls its init with the context, private API,
 * notification details and start callback. If no service is available, the callback fails with
 * SdkError 9020, and a disconnect clears the stored reference.
 */
package com.calvitia.positioning;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calvitia.positioning.core.utils.Logger;

final class MarketingServiceConnection implements ServiceConnection {

    final CalvitiaCoreApi.LocationServicesStarter starter;
    final Context context;
    final CalvitiaForegroundServiceDetails details;
    final CoreApi.LocationServicesCallback callback;

    MarketingServiceConnection(CalvitiaCoreApi.LocationServicesStarter starter, Context context, CalvitiaForegroundServiceDetails details, CoreApi.LocationServicesCallback callback) {
        this.starter = starter;
        this.context = context;
        this.details = details;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // If the binder is some other type, the field keeps whatever value it held before this
        // connection.
        if (service instanceof CalvitiaForegroundWakeService.CalvitiaBinder) {
            starter.api.mCalvitiaForegroundService = ((CalvitiaForegroundWakeService.CalvitiaBinder) service).getForegroundService();
        }
        if (starter.api.mCalvitiaForegroundService != null) {
            starter.api.mCalvitiaForegroundService.init(context, starter.api.privateApi, details, callback);
        } else {
            Logger.wtf("onServiceConnected: mCalvitiaForegroundService was null");
            // The failure goes through the same callback that init would have received, so the
            // caller gets a result either way.
            callback.onFailure(new SdkError(9020));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared on disconnect, and set again by a later onServiceConnected.
        starter.api.mCalvitiaForegroundService = null;
    }

    @Override
    public void onBindingDied(ComponentName name) {
        // nothing to do
    }

    @Override
    public void onNullBinding(ComponentName name) {
        // nothing to do
    }
}
