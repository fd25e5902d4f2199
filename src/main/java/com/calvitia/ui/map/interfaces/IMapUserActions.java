/*
 * Holds one action, the bottom-sheet click, which takes no arguments.
 */
package com.calvitia.ui.map.interfaces;

/**
 * Actions raised from the map screen's layout.
 */
public interface IMapUserActions {
    void bottomSheetClick();
}
