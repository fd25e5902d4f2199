/*
 * Lets screens change the host activity's bars and containers without knowing its concrete type;
 * most calls come in show/hide or expand/collapse pairs.
 */
package com.calvitia.template_core.ui;

import androidx.appcompat.widget.SearchView;

/**
 * The host activity's chrome, driven by the template's screens: toolbar, bottom bar, map container,
 * progress bar, toolbar search view and the in-app notification bar.
 */
public interface ActivityHandler {
    void showBottombar(int navId);

    void hideBottombar();

    void showToolbar();

    void hideToolbar();

    void setToolbarTitle(String title);

    void setToolbarHomeIconAsUp();

    void setToolbarHomeIconAsSideMenu();

    void showMapContainer();

    void hideMapContainer();

    void showProgressBar();

    void hideProgressBar();

    /**
     * Returns the expanded SearchView so the caller can work with it directly.
     */
    SearchView expandSearchView();

    void collapseSearchView();

    void enableInAppNotificationBar(boolean enable);
}
