/*
 * Each entry gets its own no-argument method, so no item id is needed.
 */
package com.calvitia.template_core.ui.main.interfaces;

/**
 * Clicks on the side menu's entries.
 */
public interface IOnSideMenuItemClicked {
    void onHomeClicked();
    void onMapClicked();
    void onExploreClicked();
    void onFeedClicked();
    void onChangeBuildingClicked();
    void onSettingsClicked();
}
