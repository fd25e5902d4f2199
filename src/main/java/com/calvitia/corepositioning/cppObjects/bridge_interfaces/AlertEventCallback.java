/*
 * Receives alert events as JSON together with a property id and a custom field.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface AlertEventCallback {
    void onAlertEvent(int propertyId, String eventJson, String customField);
}
