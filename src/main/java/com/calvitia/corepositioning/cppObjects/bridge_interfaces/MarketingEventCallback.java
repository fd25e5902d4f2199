/*
 * Receives marketing events as JSON with a custom field, and content requests that carry a
 * MarketingDataCallback.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.MarketingDataCallback;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface MarketingEventCallback {
    void onMarketingContentRequest(int propertyId, MarketingDataCallback callback);
    void onMarketingEvent(int propertyId, String eventJson, String customField);
}
