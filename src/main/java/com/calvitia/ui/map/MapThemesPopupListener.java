/*
 * Receives the selected map type and the selected perspective as integer codes.
 */
package com.calvitia.ui.map;

/**
 * Choices made in the {@link MapThemesPopup}.
 */
public interface MapThemesPopupListener {
    void onMapTypeSelected(int type);

    void onMapPerspectiveSelected(int perspective);
}
