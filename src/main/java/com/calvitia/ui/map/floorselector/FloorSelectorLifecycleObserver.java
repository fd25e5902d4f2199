/*
 * Empty observer base type that the floor selector manager registers on its lifecycle.
 */
package com.calvitia.ui.map.floorselector;

import androidx.lifecycle.LifecycleObserver;

abstract class FloorSelectorLifecycleObserver implements LifecycleObserver {
}
