/*
 * Prepares data for deep links. It turns route options into a comma-separated flag string and
 * itinerary items into DeeplinkData.Destination entries. It also hands a finished link to the
 * system share chooser as plain text.
 */
package com.calvitia.ui.utils.common;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.models.beans.map.RouteOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeeplinkUtil {

    /**
     * Null options, or options that set no flag, give an empty string. Accessibility overrides the
     * stairs, elevator and escalator toggles, emitting elevators and ramps only. For example,
     * shortest route plus accessibility gives "OptimizeItinerary,IncludeElevators,IncludeRamps".
     */
    public static @NonNull String createRouteOptionString(@Nullable RouteOptions routeOptions) {
        if (routeOptions == null) return "";

        final StringBuilder optionBuilder = new StringBuilder();

        if (routeOptions.isShortestRoute()) {
            optionBuilder.append("OptimizeItinerary").append(",");
        }

        if (routeOptions.isAccessibilityRequired()) {
            optionBuilder.append("IncludeElevators").append(",")
                    .append("IncludeRamps").append(",");
        } else {
            if (routeOptions.isAllowStairs()) {
                optionBuilder.append("IncludeStairs").append(",");
            }

            if (routeOptions.isAllowElevators()) {
                optionBuilder.append("IncludeElevators").append(",");
            }

            if (routeOptions.isAllowEscalators()) {
                optionBuilder.append("IncludeEscalators").append(",");
            }
        }

        // Needed before trimming, since substring(0, -1) on an empty builder would throw.
        if (optionBuilder.length() == 0) return "";

        // drop the trailing comma
        return optionBuilder.toString()
                .substring(0, optionBuilder.length() - 1);
    }

    /**
     * Keeps item order and skips items marked as the current location. The list must not be null.
     */
    public static List<DeeplinkData.Destination> createDestinationsFromItinerary(final List<ItineraryItem> itineraryItemList) {
        final List<DeeplinkData.Destination> destinationList = new ArrayList<>();

        itineraryItemList.forEach(itineraryItem -> {
            if (!itineraryItem.isCurrentLocation()) {
                // Only the first entity zone's id is used. The entity needs at least one zone,
                // otherwise next() throws NoSuchElementException.
                if (itineraryItem.getSearchEntity() != null) {
                    final Iterator<EntityZone> iterator = itineraryItem.getSearchEntity().getEntityZones().iterator();
                    destinationList.add(new DeeplinkData.Destination(
                            itineraryItem.getPropertyId(),
                            itineraryItem.getBuildingId(),
                            iterator.next().getEntityId()
                    ));
                } else {
                    // Items without a search entity are placed by their tag's x/y, converted to
                    // latitude and longitude and passed as decimal strings.
                    final LatLng latLng = MapCalc.toLatLng(itineraryItem.getTag().getX(), itineraryItem.getTag().getY());
                    destinationList.add(new DeeplinkData.Destination(
                            itineraryItem.getTag().getPropertyId(),
                            itineraryItem.getTag().getBuildingId(),
                            itineraryItem.getTag().getFloorId(),
                            latLng.getLatitude() + "",
                            latLng.getLongitude() + ""
                    ));
                }
            }
        });

        return destinationList;
    }

    public static void shareDeepLink(Context context, String deepLink) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, deepLink);
        sendIntent.setType("text/plain");

        // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity. Starting from a
        // non-activity context fails.
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        context.startActivity(shareIntent);
    }
}
