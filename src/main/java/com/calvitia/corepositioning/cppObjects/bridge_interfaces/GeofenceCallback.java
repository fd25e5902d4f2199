package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface GeofenceCallback {
}
