package com.calvitia.template_core.utils;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.ui.MapUiApi;

/**
 * Static helpers that navigate only when the current destination defines the requested action. A
 * stale or repeated request is logged and dropped instead of reaching NavController.navigate,
 * which throws when the action is unknown.
 */
public class NavigationHelper {

    /**
     * Navigates only if a NavController can be found for the view and its current destination
     * has the action id of the navDirection defined.
     *
     * @param navControllerView the view used to get the NavController
     * @param navDirection      where the app will navigate to
     */
    public static boolean navigateSafelyToAction(View navControllerView, NavDirections navDirection) {
        // navDirection must not be null, because it is dereferenced here before the view check.
        Logger.d("navigateSafelyToAction: navControllerView=%s,  navDirection %s", navControllerView, navDirection.getClass().toString());
        if (navControllerView == null) {
            Logger.w("safeNavigateToAction: navControllerView was null. Not navigating to %s", navDirection.getClass().toString());
            return false;
        }
        // findNavController throws IllegalStateException when no NavController is attached to the
        // view or its parents (a host without one): that is not navigated either.
        NavController navController;
        try {
            navController = Navigation.findNavController(navControllerView);
        } catch (IllegalStateException e) {
            Logger.w("safeNavigateToAction: no NavController for %s. Not navigating to %s", navControllerView, navDirection.getClass().toString());
            return false;
        }
        return navigateSafelyToAction(navController, navDirection);
    }

    /**
     * Navigates only if the current destination has the action of the navDirection defined.
     */
    public static boolean navigateSafelyToAction(NavController navController, NavDirections navDirection) {
        String navDirectionClass = navDirection.getClass().toString();
        NavDestination currentDestination = navController.getCurrentDestination();
        // A controller with no current destination, such as one with no graph set yet, is treated
        // the same as a missing action.
        NavAction navDirAction = currentDestination == null ? null : currentDestination.getAction(navDirection.getActionId());
        if (navDirAction == null) {
            Logger.w("safeNavigateToAction: currentDestination %s does not have action for this navDirection. Not navigating to %s", navController.getCurrentDestination(), navDirectionClass);
            return false;
        } else {
            navController.navigate(navDirection);
            return true;
        }
    }

    /**
     * The result is ignored. If the current destination lacks the global map action, the call does
     * nothing beyond logging a warning.
     */
    public static void navigateToMapFragment(NavController navController) {
        navigateSafelyToAction(navController,
                NavigationGraphDirections.actionGlobalMapFragment());
    }

    /**
     * Navigate to the map fragment
     */
    public static void navigateToMapFragment(NavController navController, MapUiApi mapUiApi, Entity entityToSelect) {
        navigateToMapFragment(navController, mapUiApi, entityToSelect, false);
    }

    /**
     * Navigate to the map fragment
     */
    public static void navigateToMapFragment(NavController navController, MapUiApi mapUiApi, EntityZone entityZone) {
        // entityZone must not be null, since all four ids are read from it.
        navigateToMapFragment(
                navController,
                mapUiApi,
                entityZone.getPropertyId(),
                entityZone.getBuildingId(),
                entityZone.getFloorId(),
                entityZone.getEntityId()
        );
    }

    /**
     * Navigate to the map fragment
     */
    public static void navigateToMapFragment(NavController navController, MapUiApi mapUiApi, Entity entityToSelect, boolean isEmergency) {
        navigateToMapFragment(
                navController,
                mapUiApi,
                entityToSelect.getPropertyId(),
                entityToSelect.getBuildingId(),
                entityToSelect.getFloorId(),
                entityToSelect.getEntityId(),
                isEmergency
        );
    }

    /**
     * Navigate to the map fragment
     */
    public static void navigateToMapFragment(NavController navController, MapUiApi mapUiApi, int propertyId, int buildingId, int floorId, int entityId) {
        navigateToMapFragment(
                navController,
                mapUiApi,
                propertyId,
                buildingId,
                floorId,
                entityId,
                false
        );
    }

    /**
     * Navigate to the map fragment, passing the entity to select to the map UI
     */
    public static void navigateToMapFragment(NavController navController, MapUiApi mapUiApi, int propertyId, int buildingId, int floorId, int entityId, boolean isEmergency) {
        // These keys must match the ones the map UI reads from the bundle. The event is sent
        // before navigating and is still sent if the navigation below is skipped.
        Bundle bundle = new Bundle();
        bundle.putInt("propertyId", propertyId);
        bundle.putInt("buildingId", buildingId);
        bundle.putInt("floorId", floorId);
        bundle.putInt("entityId", entityId);
        bundle.putBoolean("isEmergency", isEmergency);
        mapUiApi.events().mapFragmentEvent(bundle);
        navigateToMapFragment(navController);
    }
}
