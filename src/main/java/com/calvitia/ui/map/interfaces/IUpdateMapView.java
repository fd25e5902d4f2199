/*
 * Both methods take an int visibility, such as View.VISIBLE or View.GONE.
 */
package com.calvitia.ui.map.interfaces;

/**
 * Shows or hides the map view and the map UI on top of it.
 */
public interface IUpdateMapView {
    void setMapViewVisibility(int visibility);

    void setMapUIViewVisibility(int visibility);
}
