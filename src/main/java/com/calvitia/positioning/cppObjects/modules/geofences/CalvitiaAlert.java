/*
 * Forwards each alert event to every registered listener, so one instance can be handed to
 * whatever raises alerts while any number of listeners subscribe and unsubscribe through the two
 * register methods.
 */
package com.calvitia.positioning.cppObjects.modules.geofences;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.AlertEventCallback;

import java.util.HashSet;

public class CalvitiaAlert implements AlertEventCallback {

    //defining variables
    private final HashSet<AlertEventCallback> listeners;

    //constructor
    public CalvitiaAlert(){
        listeners = new HashSet<>();
    }

    @Override
    public void onAlertEvent(int propertyId, String eventJson, String customField) {
        for (AlertEventCallback listener : listeners) {
            // HashSet accepts a null from registerAlertEventListener, so nulls are skipped here at
            // dispatch time rather than rejected at registration.
            if (listener != null) {
                listener.onAlertEvent(propertyId, eventJson, customField);
            }
        }
    }

    public void registerAlertEventListener(AlertEventCallback listener) {
        listeners.add(listener);
    }

    public void unRegisterAlertEventListener(AlertEventCallback listener) {
        listeners.remove(listener);
    }


}
