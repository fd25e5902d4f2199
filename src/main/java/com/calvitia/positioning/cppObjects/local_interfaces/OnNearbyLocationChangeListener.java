/*
 * Receives sets of property ids that entered or left the user's vicinity, as two separate calls.
 */
package com.calvitia.positioning.cppObjects.local_interfaces;

import java.util.Set;

/** Told which properties came into or went out of the user's vicinity. */
public interface OnNearbyLocationChangeListener {
    void onNearbyPropertiesAdded(Set<Integer> propertyIds);

    void onNearbyPropertiesRemoved(Set<Integer> propertyIds);
}
