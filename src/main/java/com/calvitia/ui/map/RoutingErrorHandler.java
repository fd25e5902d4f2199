/*
 * Has three entry points: a list of blocking alert texts, one error message, or a Fragment class
 * to launch.
 */
package com.calvitia.ui.map;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Shows the errors a routing request ends with, on behalf of the sheet that made the request.
 */
public interface RoutingErrorHandler {
    void showErrorDialogDueToBlockingAlerts(List<String> alerts);

    void showMiscellaneousErrorDialog(String miscellaneousErrorMessage);

    void onShowChooseMercatorThenLaunchFragment(Class<? extends Fragment> fragmentClass);
}
