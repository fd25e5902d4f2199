/*
 * Extends the side-menu click callback with logout, welcome and profile click events.
 */
package com.calvitia.app_template.presentation.menu;

import com.calvitia.template_core.ui.main.interfaces.IOnSideMenuItemClicked;

public interface OnMenuItemClicked extends IOnSideMenuItemClicked {
    void onLogoutClicked();
    void onWelcomeClicked();
    void onProfileClicked();
}
