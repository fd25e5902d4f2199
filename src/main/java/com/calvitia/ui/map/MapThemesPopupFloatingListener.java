/*
 * Hands the view id of the clicked row to the listener.
 */
package com.calvitia.ui.map;

/**
 * Row clicks of the {@link FCBLocationPopupFloating}.
 */
public interface MapThemesPopupFloatingListener {
    void onItemClicked(int viewId);
}
