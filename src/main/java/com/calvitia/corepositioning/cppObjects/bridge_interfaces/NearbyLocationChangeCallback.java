/*
 * Keeps the app's set of nearby properties in step as the engine adds and removes ids, in
 * IntHashSet batches.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.IntHashSet;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface NearbyLocationChangeCallback {
    void addNearbyProperties(IntHashSet properties);
    void removeNearbyProperties(IntHashSet properties);
}
