/*
 * An abstract callback that holds the lifecycle owner given at construction in a public final
 * field, next to the abstract method that receives the engine's nearby-entity list.
 */
package com.calvitia.positioning.interfaces;

import androidx.lifecycle.LifecycleOwner;

import com.calvitia.corepositioning.cppObjects.swig.SelectNearbyEntityList;

/** Receives the engine's list of nearby entities to choose from while its owner is resumed. */
public abstract class SelectNearbyEntityListCallback {
    public final LifecycleOwner lifecyclerOwner;

    public SelectNearbyEntityListCallback(LifecycleOwner lifecycleOwner) {
        this.lifecyclerOwner = lifecycleOwner;
    }

    public abstract void selectNearByEntity(SelectNearbyEntityList nearbyEntityList);
}
