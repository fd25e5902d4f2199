/*
 * Fans out marketing events and marketing content requests to a set of listeners. A content
 * request carries a MarketingDataCallback that someone must answer. When no listener is
 * registered, this class answers it with a negative result. Otherwise it passes the callback on to
 * each listener unchanged.
 */
package com.calvitia.positioning.cppObjects.modules.geofences;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.MarketingEventCallback;
import com.calvitia.corepositioning.cppObjects.swig.MarketingDataCallback;

import java.util.HashSet;

public class CalvitiaMarketing implements MarketingEventCallback {

    //defining variables
    private final HashSet<MarketingEventCallback> listeners = new HashSet<>();

    @Override
    public void onMarketingContentRequest(int propertyId, MarketingDataCallback callback) {
        // With an empty set the callback gets (propertyId, false, null) at once and the loop below
        // does nothing. With listeners present, answering the callback is left to them.
        if( listeners.isEmpty() && callback != null ){
            // no listeners, so report that no marketing data is available
            callback.onMarketingDataReady(propertyId, false, null);
        }

        for (MarketingEventCallback listener : listeners) {
            if (listener != null) {
                listener.onMarketingContentRequest(propertyId, callback);
            }
        }
    }

    @Override
    public void onMarketingEvent(int propertyId, String eventJson, String customField) {
        for (MarketingEventCallback listener : listeners) {
            if (listener != null) {
                listener.onMarketingEvent(propertyId, eventJson, customField);
            }
        }
    }

    /**
     * Returns the HashSet result: false when the same listener is already registered, so
     * duplicates are kept once.
     */
    public boolean registerMarketingEventListener(MarketingEventCallback listener) {
        return this.listeners.add(listener);
    }

    /**
     * Returns false when the listener was not registered.
     */
    public boolean unRegisterMarketingEventListener(MarketingEventCallback listener) {
        return this.listeners.remove(listener);
    }

}
