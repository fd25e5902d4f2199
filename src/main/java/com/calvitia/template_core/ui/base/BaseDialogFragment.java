/*
 * Base for dialog fragments that share the host activity's AppTemplateCoreViewModel. onAttach
 * rejects any host that is not a CalvitiaMapUiApiProvider. onCreate then takes the map UI API from
 * the activity and fetches the activity-scoped view model, so both fields are set only from
 * onCreate onward. A static helper navigates only when the current destination defines the
 * requested action.
 */
package com.calvitia.template_core.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.ui.AppTemplateCoreViewModel;
import com.calvitia.template_core.utils.NavigationHelper;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;

/**
 * This is base fragment helpful in case of fragment launched as DialogFragment, providing viewModel.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected MapUiApi mapUiApi;
    protected AppTemplateCoreViewModel activityViewModel;

    /**
     * Navigates only if the current destination has an action for the given direction.
     *
     * @param navControllerView view used to find the NavController
     * @param navDirection      set of info for destination to which we have to navigate
     */
    public static boolean navigateSafelyToAction(View navControllerView, NavDirections navDirection) {
        // navDirection must not be null, because its class is read for logging before any check.
        Logger.d("navigateSafelyToAction: navControllerView=%s,  navDirection %s", navControllerView, navDirection.getClass().toString());
        if (null == navControllerView) {
            Logger.w("safeNavigateToAction: navControllerView was null. Not navigating to %s", navDirection.getClass().toString());
            return false;
        }
        NavController navController = Navigation.findNavController(navControllerView);
        NavDestination currentDestination = navController.getCurrentDestination();
        // The action is looked up by id on the current destination only; if that destination has
        // no such action, the method returns false without navigating.
        NavAction navAction = currentDestination.getAction(navDirection.getActionId());
        if (navAction == null) {
            Logger.w("safeNavigateToAction: currentDestination does not have action for this navDirection. Not navigating to %s", navDirection.getClass().toString());
            return false;
        }
        // True is returned as soon as the action exists, whatever the helper then does.
        NavigationHelper.navigateSafelyToAction(navController, navDirection);
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Failing here, before onCreate, guarantees the cast in onCreate succeeds and reports a
        // wrong host with a clear IllegalStateException.
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();

        // Scoping to the activity means every fragment using this class and factory gets the same
        // instance; the factory runs only when none exists yet.
        activityViewModel = new ViewModelProvider(requireActivity(), AppTemplateCoreViewModel.createProvider(requireActivity().getApplication(), mapUiApi))
                .get(AppTemplateCoreViewModel.class);
    }
}
